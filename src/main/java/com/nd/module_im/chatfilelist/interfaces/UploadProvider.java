package com.nd.module_im.chatfilelist.interfaces;

import com.nd.module_im.chatfilelist.bean.ChatFileUpload;

/**
 * 聊天文件功能，上传文件接口
 */
public interface UploadProvider {
    /**
     * 上传文件
     * 注意：这里可能是阻塞的，请不要再主界面执行此方法。
     * @param convId 会话ID
     * @param localPath 上传文件的本地地址
     * @param md5 本地上传文件的Md5地址
     * @param contactType 群/用户
     * @param contactId 群/用户ID
     * @return 返回上传的目标，如果返回null,说明上传不成功
     */
    ChatFileUpload addUploadDentry(String convId, String localPath, String md5, final int contactType, final long contactId) throws Exception;

    /**
     * 获取上传文件数据库操作类对象
     */
    UploadDentryDao getDao();
}
