/*
 * Lazily created singleton that answers UploadDentryDao queries by delegating each one to the
 * UploadDentryDao2 store. The only thing it adds is a non-null guarantee for the per-contact list.
 */
package com.nd.module_im.chatfilelist.interfaces.impl;

import com.nd.module_im.chatfilelist.bean.ChatFileUpload;
import com.nd.module_im.chatfilelist.db.UploadDentryDao2;
import com.nd.module_im.chatfilelist.interfaces.UploadDentryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传文件操作接口
 */
class UploadDentryDaoImpl implements UploadDentryDao {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile UploadDentryDaoImpl instance = null;

    /**
     * The instance handed out by UploadProviderImpl.getDao.
     */
    public static UploadDentryDaoImpl getInstance() {
        if (instance == null) {
            synchronized (UploadDentryDaoImpl.class) {
                if (instance == null) {
                    instance = new UploadDentryDaoImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Private, and the class itself is package-private, so code outside this package reaches it
     * only through the UploadDentryDao returned by UploadProviderImpl.getDao.
     */
    private UploadDentryDaoImpl() {
    }

    /**
     * 列出联系人的上传文件
     */
    @Override
    public List<ChatFileUpload> getUploadDentries(int contactType, long contactId) throws Exception {
        List<ChatFileUpload> uploadDentries = UploadDentryDao2.getInstance().findByContact(contactType, contactId);
        // A null from the store becomes an empty list, so callers can iterate without a null
        // check.
        if (uploadDentries == null) {
            uploadDentries = new ArrayList<>();
        }
        return uploadDentries;
    }

    /**
     * 根据本地地址，获得对应的上传文件
     */
    @Override
    public ChatFileUpload getUploadDentry(int contactType, long contactId, String path) throws Exception {
        return UploadDentryDao2.getInstance().findByLocalPath(contactType, contactId, path);
    }

    /**
     * 根据上传文件的消息ID，获取上传目标
     */
    @Override
    public ChatFileUpload getUploadDentryByMsgId(String msgId) throws Exception {
        return UploadDentryDao2.getInstance().findByMsgId(msgId);
    }

    /**
     * 删除上传文件的源
     */
    @Override
    public void deleteUploadDentry(ChatFileUpload uploadDentry) throws Exception {
        // Deletion is keyed by upload id alone; the record's contact and path are not used, and
        // the record must be non-null.
        UploadDentryDao2.getInstance().deleteByUploadId(uploadDentry.getUploadId());
    }
}
