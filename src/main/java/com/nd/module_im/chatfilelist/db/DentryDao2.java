/*
 * Stores chat file entries for the current user. It supports lookup by contact, bulk save, bulk
 * replace and delete by entry id. The class is a stateless singleton. Every method opens the
 * database through ChatFileDatabase with the app context, so rows go to whichever user is current
 * at call time.
 */
package com.nd.module_im.chatfilelist.db;

import java.util.List;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.chatfilelist.bean.ChatFileDentry;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

public class DentryDao2 {
	/**
	 * Volatile, so the double-checked locking in getInstance never hands out a half-built
	 * instance.
	 */
	private volatile static DentryDao2 instance;
    public static DentryDao2 getInstance(){
        if(instance == null){
            synchronized (DentryDao2.class) {
                if(instance == null){
                    instance = new DentryDao2();
                }
            }
        }
        return instance;
    }
    private DentryDao2(){
    	
    }

    /**
     * Matches rows on both contact_type and contact_id. The same id under another contact type is
     * a separate list.
     */
    public List<ChatFileDentry> findByContact(int type, long contact) throws DbException {
        WhereBuilder builder = WhereBuilder.where("contact_type", "=", type)
                .and("contact_id", "=", contact);
        return ChatFileDatabase.getDatabase(ImGlobals.getAppContext())
                .findAll(Selector.from(ChatFileDentry.class).where(builder));
    }

    public void saveDentries(List<ChatFileDentry> data) throws DbException {
        ChatFileDatabase.getDatabase(ImGlobals.getAppContext()).saveAll(data);
    }
    
    public void replaceDentries(List<ChatFileDentry> data) throws DbException {
        ChatFileDatabase.getDatabase(ImGlobals.getAppContext()).replaceAll(ChatFileDentry.class, data);
    }

    /**
     * Removes every row whose dentry_id equals id. An id with no rows deletes nothing.
     */
    public void deleteDentry(String id) throws DbException {
        ChatFileDatabase.getDatabase(ImGlobals.getAppContext())
                .delete(ChatFileDentry.class, WhereBuilder.where("dentry_id", "=", id));
    }
}
