/*
 * Uploads a chat file by sending it as a file message in the conversation. It keeps a
 * ChatFileUpload record per local file in UploadDentryDao2, so a later attempt for the same path
 * can be recognised. addUploadDentry is the entry point: it looks up an earlier record by contact
 * and path, asks isUploadSuccess whether that record already went through, and then calls
 * createUploadDentry or resendUploadDentry. These three protected steps are the points that
 * SessionUploadProviderImpl overrides.
 */
package com.nd.module_im.chatfilelist.interfaces.impl;

import android.text.TextUtils;

import com.nd.android.sdp.dm.utils.MD5Utils;
import com.nd.module_im.chatfilelist.bean.ChatFileUpload;
import com.nd.module_im.chatfilelist.db.UploadDentryDao2;
import com.nd.module_im.chatfilelist.interfaces.UploadDentryDao;
import com.nd.module_im.chatfilelist.interfaces.UploadProvider;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;

/**
 * 聊天文件上传实现类
 */
public class UploadProviderImpl implements UploadProvider {

    @Override
    public UploadDentryDao getDao() {
        return UploadDentryDaoImpl.getInstance();
    }

    /**
     * 判断上传是否成功
     */
    protected boolean isUploadSuccess(String convId, ChatFileUpload uploadDentry) {
        // True only when the conversation exists and the message stored under the record's message
        // id has status SEND_SUCCESS. A missing conversation, a missing message or any other
        // status gives false.
        boolean oldSuccess = false;

        Conversation conversation = _IMManager.instance.getConversation(convId);
        if (conversation != null) {
            String msgId = uploadDentry.getMsgId();
            ISDPMessage oldMsg = MessageDao.getMessage(conversation.getConversationId(), msgId);
            //而且旧上传成功
            if (oldMsg != null && oldMsg.getStatus() == MessageStatus.SEND_SUCCESS) {
                oldSuccess = true;
            }
        }
        return oldSuccess;
    }

    /**
     * 聊天文件上传
     * 注意：这里可能是阻塞的，请不要再主界面执行此方法。
     *
     * @param convId      会话ID
     * @param localPath   上传文件的本地地址
     * @param md5         本地上传文件的Md5地址
     * @param contactType 群/用户
     * @param contactId   群/用户ID
     * @return 返回上传的目标，如果返回null,说明上传不成功
     */
    @Override
    public ChatFileUpload addUploadDentry(String convId, String localPath, String md5, final int contactType, final long contactId) throws Exception {
        // Example: the first upload of a path finds no record and creates one. Uploading the same
        // path again after it was sent also creates a fresh record. Uploading it again after the
        // send failed resends the stored message and returns the old record. The md5 argument is
        // not forwarded, so createUploadDentry gets null and computes the MD5 itself.
        ChatFileUpload returnDentry;

        //如果文件已经存储，这里要去除重复上传
        ChatFileUpload oldUploadDentry = getDao().getUploadDentry(contactType, contactId, localPath);
        //重复上传了,或者没有以前没有上传过
        if(oldUploadDentry == null || isUploadSuccess(convId, oldUploadDentry)) {
            //创建上传文件
            returnDentry = createUploadDentry(convId, localPath, null, contactType, contactId);
        }
        //否则，已存在上传的目标，但是上传没有成功，重新启动上传，但是上传目标不变
        else {
            //那么修改上传状态，重新点击发送
            returnDentry = resendUploadDentry(convId, oldUploadDentry);
        }
        return returnDentry;
    }

    /**
     * 创建上传文件，上传文件实质为发送新文件
     */
    protected ChatFileUpload createUploadDentry(String convId, String localPath, String md5, final int contactType, final long contactId) throws Exception {
        // Stays null when localPath is empty or the conversation cannot be found; in those cases
        // nothing is sent or saved.
        ChatFileUpload returnDentry = null;
        if (!TextUtils.isEmpty(localPath)) {
            Conversation conversation = _IMManager.instance.getConversation(convId);
            if (conversation != null) {
                // The message is sent before the record is built, so the record's msgId is the
                // local id of the message just sent. isUploadSuccess and resendUploadDentry later
                // look the message up by that id.
                ISDPMessage message = FileMessageImpl.newInstance(localPath);
                //发送消息
                conversation.sendMessage(message);
                //如果md5为空，计算文件md5
                String localMd5 = TextUtils.isEmpty(md5) ? MD5Utils.getFileMd5(localPath) : md5;
                //聊天文件上传目标数据库化
                returnDentry = new ChatFileUpload(UUID.randomUUID().toString());
                returnDentry.setContactId(contactId);
                returnDentry.setContactType(contactType);
                returnDentry.setLocalPath(localPath);
                returnDentry.setMd5(localMd5);
                //发送消息ID
                returnDentry.setMsgId(message.getLocalMsgID());
                //文件大小，获取
                File file = new File(localPath);
                // Size stays unset when the file does not exist.
                if(file.exists()) {
                    returnDentry.setSize(file.length());
                }
                // Saved right after the send call; the upload's later status is read from the
                // message, not from this record.
                UploadDentryDao2.getInstance().saveDentry(returnDentry);
            }
        }
        return returnDentry;
    }

    /**
     * 旧上传文件重新上传
     */
    protected ChatFileUpload resendUploadDentry(String convId, ChatFileUpload uploadDentry) throws Exception {
        // Returns null for a null record or an unknown conversation. Otherwise it resends the
        // stored message and returns the same record unchanged; a record whose message is gone
        // is uploaded again as a new one.
        ChatFileUpload returnDentry;
        if (uploadDentry == null) {
            returnDentry = null;
        } else {
            Conversation conversation = _IMManager.instance.getConversation(convId);
            if (conversation == null) {
                returnDentry = null;
            } else {
                String msgId = uploadDentry.getMsgId();
                // The stored message id is looked up within this conversation. If that message is
                // gone, createUploadDentry produces a new record with a new upload id and message,
                // and the old record stays in the store.
                ISDPMessage message = MessageDao.getMessage(conversation.getConversationId(), msgId);
                if (message == null) {
                    returnDentry = createUploadDentry(convId, uploadDentry.getLocalPath(), null, uploadDentry.getContactType(), uploadDentry.getContactId());
                } else {
                    //消息发送
                    conversation.sendMessage(message);
                    // Resending the existing message object keeps the record's msgId pointing at
                    // the message being sent.
                    returnDentry = uploadDentry;
                }
            }
        }
        return returnDentry;
    }

}
