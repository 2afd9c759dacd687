/*
 * Lazily created singleton that maps contact types to upload providers. The constructor fills the
 * map once: types 1, 2 and 4 share one UploadProviderImpl, and type 3 gets a
 * SessionUploadProviderImpl. getUpload looks a provider up by type. For an unknown type it logs a
 * warning and caches a fresh UploadProviderImpl, so later calls for that type return the same
 * object. getFileHelper hands back the ChatFileServiceImpl singleton.
 */
package com.nd.module_im.chatfilelist;

import com.nd.module_im.chatfilelist.interfaces.ChatFileService;
import com.nd.module_im.chatfilelist.interfaces.UploadProvider;
import com.nd.module_im.chatfilelist.interfaces.impl.ChatFileServiceImpl;
import com.nd.module_im.chatfilelist.interfaces.impl.SessionUploadProviderImpl;
import com.nd.module_im.chatfilelist.interfaces.impl.UploadProviderImpl;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传单例管理
 */
public final class UploadManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile UploadManager instance = null;

    private Map<Integer, UploadProvider> uploadHandlers;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 构造方法
     */
    private UploadManager() {
        //初始化发送列表
        initUploadHandlers();
    }

    private void initUploadHandlers() {
        // 会话类型 2、1、4 共用同一个上传实现, 3 使用会话上传实现
        uploadHandlers = new HashMap<>();
        UploadProviderImpl upload = new UploadProviderImpl();
        uploadHandlers.put(2, upload);

        uploadHandlers.put(1, upload);

        uploadHandlers.put(4, upload);

        uploadHandlers.put(3, new SessionUploadProviderImpl());
    }

    /**
     * 文件传输辅助类
     *
     * @return ChatFileService
     */
    public ChatFileService getFileHelper() {
        return ChatFileServiceImpl.getInstance();
    }

    /**
     * 获取上传类，根据会话类型
     *
     * @param contactType 会话类型
     * @return 上传类
     */
    public synchronized UploadProvider getUpload(int contactType) {
        // The method is synchronized because a miss writes into the plain HashMap.
        UploadProvider result = uploadHandlers.get(contactType);
        if (result == null) {
            Logger.w("getUpload error", "contactType " + contactType);
            result = new UploadProviderImpl();
            uploadHandlers.put(contactType, result);
        }
        return result;
    }
}
