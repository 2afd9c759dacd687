/*
 * Long-press menu entry that deletes a message from its conversation and clears state tied to it.
 * accepts takes any non-null message that is not a search result, burn messages included, and
 * records it for execute. execute deletes the message, then stops audio playback if that message
 * is the one playing. For file messages in special conversations it also removes the matching
 * upload record. Instances compare equal by class.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.widget.recorder.library.player.AudioRecordPlayer2;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.chatfilelist.UploadManager;
import com.nd.module_im.chatfilelist.bean.ChatFileUpload;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class DeleteItem implements ChatMenuItem {
    private ISDPMessage message;

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(ResourceIds.StringRes2.im_chat_delete);
    }

    @Override
    public void execute(Context mContext) {
        try {
            EventAspect.triggerEvent("IM_talk_news", "\u5220\u9664");
            // All the steps below sit in one try block. An exception from any of them, such as a
            // missing conversation or audio file, is logged, and the steps after it are skipped.
            Conversation conversation = _IMManager.instance.getConversation(this.message.getConversationId());
            //删除消息记录，如果是正在播放的语音消息还需停止播放
            conversation.deleteMessage(this.message);
            if (message instanceof IAudioMessage) {
                IAudioMessage audioMessage = (IAudioMessage) message;
                String path = audioMessage.getAudioFile().getPath();
                // Playback is matched on the local message id together with the audio path, and is
                // stopped only when this exact audio is current.
                if (AudioPlayManager.isCurrent(new AudioPlayInfo(message.getLocalMsgID(), path))) {
                    AudioRecordPlayer2.stopPlaying();
                }
            }
            //如果是网盘消息，删除上传记录表中的记录
            if (message instanceof IFileMessage && MessageUtils.isSpecialConversation(message)) {
                // The upload record is found by local message id in the store returned by
                // getUpload(2). A message without a local id, or with no record, is left alone.
                String msgId = message.getLocalMsgID();
                if (!TextUtils.isEmpty(msgId)) {
                    ChatFileUpload dentry = UploadManager.getInstance().getUpload(2).getDao()
                            .getUploadDentryByMsgId(msgId);
                    if (dentry != null) {
                        UploadManager.getInstance().getUpload(2).getDao().deleteUploadDentry(dentry);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e("MenuItemDelete", " delete error " + e.toString());
        }
    }

    @Override
    public boolean accepts(ISDPMessage message) {
        if (message == null) {
            return false;
        }
        // Burn messages are not excluded here; only search results are.
        if (message.isSearch()) {
            return false;
        }
        this.message = message;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Equal to any other DeleteItem and unequal to everything else; hashCode is likewise the
        // hash of the class name.
        if (o == null || !(o instanceof DeleteItem)) {
            return super.equals(o);
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
