/*
 * Singleton store for quick replies in a per-user SQLite file, opened lazily through the ORM
 * DbUtils on first use. Add, update, delete and existence checks all key on the reply UUID, and
 * lists come back ordered by the _index column. getRepliesWithDefaults refreshes the text of
 * replies bound to a default resource entry from the localized string array. An upgrade from
 * schema version 1 rebuilds the table so the defaults come before the user's own replies.
 */
package com.nd.module_im.im.quickreply;

import android.content.Context;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds.ArrayRes;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.im.bean.QuickReplyList;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.DbUtils;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public final class QuickReplyDb {
    
    /**
     * Private, so getInstance is the only way to get the store.
     */
    private QuickReplyDb(){
        database=null;
    }
    
    private DbUtils database;
    private UpgradeHandler upgradeHandler;
    
    /**
     * The file name includes the uid current at first open; for example, uid 1001 gives
     * IM_DB__1001.db. The handle is cached, so a later uid change keeps using the old file until
     * close() is called.
     */
    private DbUtils getDatabase(Context context){
        if (database==null){
            upgradeHandler = new UpgradeHandler();
            database=DbUtils.create(context,
                    "IM_DB__" + ImGlobals.getCurrentUid()+".db", 2, upgradeHandler);
            database.configAllowTransaction(true);
        }
        return database;
    }
    
    private static QuickReplyDb instance=null;
    
    /**
     * Lazily creates the single instance with a double-checked lock; the database file is opened
     * later, on the first query.
     */
    public static QuickReplyDb getInstance()
    {
        if (instance == null)
        {
            synchronized (QuickReplyDb.class)
            {
                if (instance == null)
                {
                    instance = new QuickReplyDb();
                }
            }
        }
        return instance;
    }
    
    /**
     * Closing and dropping the handle makes the next call reopen the file under the uid current at
     * that time.
     */
    public void close(){
        if (database!=null){
            database.close();
            database=null;
        }
    }
    
    private class UpgradeHandler implements DbUtils.DbUpgradeListener {
        @Override
        public void onUpgrade(DbUtils db,
                int oldVersion, int newVersion) {
            // Only an upgrade from version 1 does any work; other old versions leave the data
            // unchanged. The reset uses the db handle passed in, not getDatabase.
            switch (oldVersion){
            case 1:
                resetDefaults(db);
                break;
            }
        }
    }
    
    public boolean addReply(QuickReply quickReply){
        // Rejects null replies and duplicates: a reply whose UUID is already stored returns false,
        // so changes must go through updateReply.
        if ((quickReply==null)||hasReply(quickReply)){
            return false;
        }
        try{
        getDatabase(ImGlobals.getAppContext()).saveOrUpdate(quickReply,"uu_quickreply");
        return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public boolean deleteReply(QuickReply quickReply){
        if (quickReply==null){
            return false;
        }
        try{
            final DbUtils dbUtils = getDatabase(ImGlobals.getAppContext());
            // Deletes every row with the same UUID, and returns true whenever no exception is
            // thrown, even if no row matched.
            dbUtils.delete(QuickReply.class, WhereBuilder.build("uuid", "=", quickReply.getUUID()));
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return false;
    }

    public boolean updateReply(QuickReply quickReply){
        if (quickReply==null){
            return false;
        }
        try{
            DbUtils dbUtils=getDatabase(ImGlobals.getAppContext());
            // Unlike addReply, there is no UUID existence check before saving.
            dbUtils.saveOrUpdate(quickReply,"uu_quickreply");
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns the replies sorted by _index in ascending order, or null if anything in the query or
     * copy throws.
     */
    public QuickReplyList getAllReplies(){
        try{
            Selector selector=Selector.from(QuickReply.class);
            selector.orderBy("_index");
            List<QuickReply> list=getDatabase(ImGlobals.getAppContext()).findAll(selector,"uu_quickreply");
            QuickReplyList replyList=new QuickReplyList();
            replyList.addAll(list);
            return replyList;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * True when at least one stored row has the same UUID. A null reply throws inside the try, so
     * it yields false, as any query error does.
     */
    public boolean hasReply(QuickReply quickReply){
        try{
            Selector selector=Selector.from(QuickReply.class);
            selector.where("uuid", "=", quickReply.getUUID());
            List<QuickReply> list= getDatabase(ImGlobals.getAppContext()).findAll(selector,"uu_quickreply");
            return (list!=null)&&(list.size()!=0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Replaces the text of each reply whose resId is not -1 with the entry from the current
     * locale's default array and saves it. For example, resId 2 takes entry 2, and a resId past
     * the array end gets the text unknow. Returns at the first failed update, leaving later items
     * unrefreshed. A null or empty list is returned unchanged.
     */
    public QuickReplyList getRepliesWithDefaults(){
        QuickReplyList list=getAllReplies();
        if ((list==null)||(list.size()==0)){
            return list;
        }
        int count=list.size();
        String[] replies=ImGlobals.
                getAppContext().getResources().getStringArray(ArrayRes.im_chat_default_quick_reply);
        for(int i=0;i<count;++i){
            QuickReply reply=list.get(i);
            // Replies with resId -1 keep their user-entered text.
            if (reply.getResId()==-1){
                continue;
            }else{
                String text="unknow";
                if (reply.getResId()>=0&&reply.getResId()<replies.length){
                    text=replies[reply.getResId()];
                }
                reply.setText(text);
                if(!updateReply(reply)){
                    return list;
                }
            }
        }
        return list;
    }
    
    /**
     * Upgrade path for version 1. It keeps only replies with resId -1, inserts one new reply per
     * default string at the front, and then replaces every row. For example, with 3 defaults and
     * user replies A and B, the list becomes d0, d1, d2, A, B before resort() runs.
     */
    private void resetDefaults(DbUtils db){
        try{
            Selector selector=Selector.from(QuickReply.class);
            selector.orderBy("_index");
            List<QuickReply> list=db.findAll(selector, "uu_quickreply");
            QuickReplyList quickList=new QuickReplyList();
            quickList.addAll(list);
            
            if (quickList.size()!=0) {
                Iterator<QuickReply> it = quickList.iterator();
                while (it.hasNext()) {
                   QuickReply reply=it.next();
                   if (reply.getResId() == -1)  {
                       continue;
                   }
                   // Drops replies bound to a resource entry, since fresh copies are inserted
                   // below; without this, the defaults would appear twice.
                   it.remove();
                }
            }
            String[] resources=ImGlobals.
                    getAppContext().getResources().getStringArray(ArrayRes.im_chat_default_quick_reply);
            int length=resources.length;
            int index=0;
            // index and i always stay equal, so default number i goes to list position i with
            // order i and resId i.
            for(int i=0;i<length;++i,++index){
                final int resid=i;
                final String text=resources[i];
                // The new reply takes the current uid and a fresh random UUID.
                QuickReply reply=new QuickReply();
                reply.setText(text);
                reply.setOrder(index);
                reply.setResId(resid);
                quickList.add(index,reply);
            }
            quickList.resort();
            // The whole table is replaced with the rebuilt list; an exception at any step is only
            // logged.
            db.deleteAll(QuickReply.class);
            db.saveAll(quickList);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
