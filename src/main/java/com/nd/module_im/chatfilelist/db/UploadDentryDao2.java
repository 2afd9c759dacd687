package com.nd.module_im.chatfilelist.db;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.chatfilelist.bean.ChatFileUpload;

import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * Keeps ChatFileUpload records per contact in the same per-user chat file database that DentryDao2
 * uses.
 */
public class UploadDentryDao2 {
	private volatile static UploadDentryDao2 instance;
    public static UploadDentryDao2 getInstance(){
        if(instance == null){
            synchronized (UploadDentryDao2.class) {
                if(instance == null){
                    instance = new UploadDentryDao2();
                }
            }
        }
        return instance;
    }
    private UploadDentryDao2(){
    	
    }

    public List<ChatFileUpload> findByContact(int type, long contact) throws DbException {
        WhereBuilder builder = WhereBuilder.where("contact_type", "=", type)
                .and("contact_id", "=", contact);
        return ChatFileDatabase.getDatabase(ImGlobals.getAppContext())
                .findAll(Selector.from(ChatFileUpload.class).where(builder));
    }

    /**
     * Looks up the upload of one local file within one contact; if several rows match, only the
     * first is returned.
     */
    public ChatFileUpload findByLocalPath(int type, long contact, String path) throws DbException {
        WhereBuilder builder = WhereBuilder.where("contact_type", "=", type)
                .and("contact_id", "=", contact)
                .and("local_path", "=", path);
        return ChatFileDatabase.getDatabase(ImGlobals.getAppContext())
                .findFirst(Selector.from(ChatFileUpload.class).where(builder));
    }

    /**
     * Returns null when no row has this message id; with several matches the first one found is
     * returned.
     */
    public ChatFileUpload findByMsgId(String msgId) throws DbException {
        WhereBuilder builder = WhereBuilder.where("msg_id", "=", msgId);
        List<ChatFileUpload> results = ChatFileDatabase.getDatabase(ImGlobals.getAppContext())
                .findAll(Selector.from(ChatFileUpload.class).where(builder));
        return (null == results || results.isEmpty()) ?  null : results.get(0);
    }

    public void saveDentry(ChatFileUpload ent) throws DbException {
        ChatFileDatabase.getDatabase(ImGlobals.getAppContext()).save(ent);
    }

    /**
     * Deletes by the primary key of ChatFileUpload, so the id must be the upload id.
     */
    public void deleteByUploadId(String id) throws DbException {
        ChatFileDatabase.getDatabase(ImGlobals.getAppContext())
                .deleteById(ChatFileUpload.class, id);
    }

}
