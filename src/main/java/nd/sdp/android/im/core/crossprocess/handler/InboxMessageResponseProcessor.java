/*
 * Handles a batch of inbox messages fetched for message completion. Each arrived message is
 * converted with COMPLETE origin and saved when the conversion gives a message. The smallest inbox
 * id in the batch, with that message's time, is then passed to continueCompleteMessages on the
 * completion manager.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;

import nd.sdp.android.im.core.crossprocess.base.ReceivedMessageProcessor;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.storage.MessageSaver;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 回调中处理消息补齐功能
 */
public class InboxMessageResponseProcessor extends ReceivedMessageProcessor {
    /**
     * 构造函数
     */
    public InboxMessageResponseProcessor(Context context, int processId) {
        super(context, processId);
    }

    @Override
    public void handle(Bundle data) {
        // A null bundle returns without calling the completion manager, but a null list inside a
        // bundle still calls it.
        if (data != null) {
            ArrayList<SDPArriveMessage> mListMsg = data.getParcelableArrayList("MSGES");
            handleInboxMessages(mListMsg);
        }
    }

    public void handleInboxMessages(ArrayList<SDPArriveMessage> listMsg) {
        if (listMsg == null) {
            // Long.MAX_VALUE and time 0 are the same values an empty list produces after the loop.
            MessageCompleteManager.INSTANCE.continueCompleteMessages(Long.MAX_VALUE, 0);
            return;
        }
        long minInboxId = Long.MAX_VALUE;
        long minMsgTime = 0;
        SDPMessageImpl message;
        SDPArriveMessage msg;
        int size = listMsg.size();
        Logger.d("messageComplete", "onGetInboxMsgResponse:" + size);
        for (int i = 0; i < size; i++) {
            msg = listMsg.get(i);
            // The smallest inbox id and its message time go to
            // continueCompleteMessages. On ties the first message's time is kept.
            long inbox_msgId = msg.getInboxMsgId();
            long msgTime = msg.getMsgTime();
            // For example, inbox ids 30 then 12 give 12 with the second message's time.
            if (minInboxId > inbox_msgId) {
                minInboxId = inbox_msgId;
                minMsgTime = msgTime;
            }
            message = this.castMessage(msg, MessageOrigin.COMPLETE);
            // castMessage may return null. Such messages are not saved, but their inbox id has
            // already counted toward the minimum.
            if (message != null) {
                MessageSaver.saveMessage(message);
            }
        }
        MessageCompleteManager.INSTANCE.continueCompleteMessages(minInboxId, minMsgTime);

    }
}
