package com.nd.module_im.chatfilelist.interfaces;

import com.nd.module_im.chatfilelist.bean.ChatFileUpload;

import java.util.List;

/**
 * 上传文件操作接口
 */
public interface UploadDentryDao {
    /**
     * 列出联系人的上传文件
     */
    List<ChatFileUpload> getUploadDentries(int contactType, long contactId) throws Exception;

    /**
     * 根据本地地址，获得对应的上传文件
     */
    ChatFileUpload getUploadDentry(int contactType, long contactId, String path) throws Exception;

    /**
     * 根据上传文件的消息ID，获取上传目标
     */
    ChatFileUpload getUploadDentryByMsgId(String msgId) throws Exception;

    /**
     * 删除上传文件的源
     */
    void deleteUploadDentry(ChatFileUpload uploadDentry) throws Exception;
}
