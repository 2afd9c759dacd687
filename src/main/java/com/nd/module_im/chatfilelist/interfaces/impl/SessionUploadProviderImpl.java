/*
 * Uploads chat files through the per-conversation FileUploadManager instead of sending a file
 * message, while keeping the duplicate check and resend decision inherited from
 * UploadProviderImpl.addUploadDentry. Each upload hands the manager an IUploadSupport. Its
 * getUploadEntity builds the transfer description from the contact's current chat-file session,
 * and its resetSession swaps in a freshly resolved session id. A new upload is recorded in
 * UploadDentryDao2 under a random upload id, while a resend reuses the stored record's path and
 * checksum. Success is judged from the manager's own upload records rather than from message
 * status.
 */
package com.nd.module_im.chatfilelist.interfaces.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.contentService.DownloadEntity;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;
import com.nd.module_im.chatfilelist.bean.ChatFileUpload;
import com.nd.module_im.chatfilelist.db.UploadDentryDao2;
import com.nd.module_im.chatfilelist.helper.ChatFileListHelper;
import com.nd.module_im.chatfilelist.util.DentryFilter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.UUID;

import nd.sdp.android.im.sdk.fileTransmit.FileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;

/**
 * 基于上传管理器的聊天文件上传实现类
 */
public class SessionUploadProviderImpl extends UploadProviderImpl {

    /**
     * 创建上传文件
     */
    @Override
    protected ChatFileUpload createUploadDentry(final String convId, final String localPath, String md5Notes, final int contactType, final long contactId) throws Exception {
        // Records created here carry no message id, so the inherited message-status check would
        // not apply. The override below consults the upload manager instead.
        return createUploadWithManager(convId, localPath, md5Notes, contactType, contactId);
    }

    /**
     * 重新上传
     */
    @Override
    protected ChatFileUpload resendUploadDentry(String convId, ChatFileUpload uploadDentry) throws Exception {
        return resendUploadWithManager(convId, uploadDentry);
    }

    /**
     * 是否上传成功
     */
    @Override
    protected boolean isUploadSuccess(String convId, ChatFileUpload uploadDentry) {
        // Counts as success only when the manager still holds an entry for the same local path
        // with a non-empty dentry id. An empty list, a different path or an entry without a dentry
        // id all give false, and addUploadDentry then resends the old record instead of creating a
        // new one.
        boolean oldSuccess = false;
        FileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(convId);
        List<UploadInfo> uploadInfos = uploadManager.getUploadInfos();
        //如果缓存里还有上传信息，那么就去查找
        if(!uploadInfos.isEmpty()) {
            for(UploadInfo uploadInfo : uploadInfos) {
                //本地地址相等，判断是否上传成功过
                if(uploadInfo.getLocalPath().equals(uploadDentry.getLocalPath())) {
                    //拥有有效地dentryId,认为上传成功过
                    if(!TextUtils.isEmpty(uploadInfo.getDentryId())) {
                        oldSuccess = true;
                        break;
                    }
                }
            }
        }
        return oldSuccess;
    }

    /**
     * 使用会话上传工具，上传聊天文件
     */
    private ChatFileUpload createUploadWithManager(final String convId, final String localPath, String md5Notes, final int contactType, final long contactId) throws Exception {
        ChatFileUpload returnDentry = null;
        FileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(convId);
        if(uploadManager != null && !TextUtils.isEmpty(localPath)) {
            // A caller-supplied checksum is used as is; otherwise the file's MD5 is computed.
            // addUploadDentry passes null, so on that path the MD5 is always computed. An empty
            // result makes the method return null with nothing uploaded or saved.
            String fileMd5 = TextUtils.isEmpty(md5Notes) ? MD5Utils.getFileMd5(localPath) : md5Notes;
            if(!TextUtils.isEmpty(fileMd5)) {
                // Final copy so the anonymous callbacks can capture it.
                final String fileMd5Copy = fileMd5;
                uploadManager.upload(new IUploadSupport() {
                    @Override
                    public DownloadEntity getUploadEntity() {
                        DownloadEntity baseEntity = null;
                        ChatFileSession chatFileSession = null;
                        try {
                            // false reuses an already created session where one exists. A failure
                            // is logged and leads to a null entity.
                            chatFileSession = ChatFileListHelper.resolveSession(contactType, contactId, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
                        }
                        if (chatFileSession != null) {
                            DownloadEntity entity = new DownloadEntity();
                            entity.path = chatFileSession.path;
                            entity.session = chatFileSession.sessionId;
                            entity.localName = DentryFilter.getFileName(localPath);
                            entity.saveFile = new File(localPath);
                            entity.checksum = fileMd5Copy;
                            // The checksum was already checked non-empty before upload was called,
                            // so in practice this branch is taken whenever the session resolved.
                            if (!TextUtils.isEmpty(entity.checksum)) {
                                entity.retryCount = 2;
                                baseEntity = entity;
                            }
                        }
                        return baseEntity;
                    }

                    @Override
                    public void resetSession(@NonNull DownloadEntity entity) {
                        ChatFileSession chatFileSession = null;
                        try {
                            // Resolving with true forces a new session. Only the session id on the
                            // passed entity is replaced, keeping its path, file and checksum. If
                            // resolving fails, the entity keeps its old session id.
                            chatFileSession = ChatFileListHelper.resolveSession(contactType, contactId, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.e("uploadWithoutMsg", "resetSession session is null");
                        }
                        if (chatFileSession != null) {
                            entity.session = chatFileSession.sessionId;
                        }
                    }
                });
                // The record gets a fresh random upload id and no message id. It is saved once
                // upload() returns, without checking the transfer's result.
                returnDentry = new ChatFileUpload(UUID.randomUUID().toString());
                returnDentry.setContactId(contactId);
                returnDentry.setContactType(contactType);
                returnDentry.setLocalPath(localPath);
                returnDentry.setMd5(fileMd5Copy);
                //文件大小，获取
                File file = new File(localPath);
                // Size stays unset when the file does not exist at this moment.
                if(file.exists()) {
                    returnDentry.setSize(file.length());
                }
                UploadDentryDao2.getInstance().saveDentry(returnDentry);
            }
        }
        return returnDentry;
    }

    /**
     * 使用上传工具重新上传
     */
    private ChatFileUpload resendUploadWithManager(final String convId, ChatFileUpload dentry) throws Exception {
        // Returns null when there is no manager for the conversation or no record. Otherwise it
        // returns the same record object, unchanged and not saved again.
        ChatFileUpload returnDentry = null;
        FileUploadManager uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(convId);
        if(uploadManager != null && dentry != null) {
            final ChatFileUpload dentryCopy = dentry;
            uploadManager.upload(new IUploadSupport() {
                @Override
                public DownloadEntity getUploadEntity() {
                    DownloadEntity baseEntity = null;
                    ChatFileSession chatFileSession = null;
                    try {
                        // Session, path and checksum all come from the stored record, so a record
                        // saved without an MD5 makes this callback return a null entity.
                        chatFileSession = ChatFileListHelper.resolveSession(dentryCopy.getContactType(), dentryCopy.getContactId(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
                    }

                    if(chatFileSession != null) {
                        DownloadEntity entity = new DownloadEntity();
                        entity.path = chatFileSession.path;
                        entity.session = chatFileSession.sessionId;
                        entity.saveFile = new File(dentryCopy.getLocalPath());
                        entity.checksum = dentryCopy.getMd5();
                        if (!TextUtils.isEmpty(entity.checksum)) {
                            entity.localName = DentryFilter.getFileName(dentryCopy.getLocalPath());
                            entity.retryCount = 2;
                            baseEntity = entity;
                        }
                    }
                    return baseEntity;
                }

                @Override
                public void resetSession(@NonNull DownloadEntity entity) {
                    ChatFileSession chatFileSession = null;
                    try {
                        // Forced refresh as in the new-upload callback; only the entity's session
                        // id changes.
                        chatFileSession = ChatFileListHelper.resolveSession(dentryCopy.getContactType(), dentryCopy.getContactId(), true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("uploadWithoutMsg", "resetSession session is null");
                    }
                    if(chatFileSession != null) {
                        entity.session = chatFileSession.sessionId;
                    }
                }
            });
            returnDentry = dentry;
        }
        else {
            returnDentry = null;
        }
        return returnDentry;
    }
}
