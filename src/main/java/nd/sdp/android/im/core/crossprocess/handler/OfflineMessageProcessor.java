/*
 * Processes batches of offline messages sent from another process. Message completion is put on
 * hold with pendingComplete, then each message is converted with OFFLINE origin and saved. When
 * the bundle reports no remaining messages, the batch's max inbox id becomes the completion start
 * id, and conversations with unread messages are passed to the core operator. A null list instead
 * triggers a batch fetch of partner read cursors and nothing else.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.base.ReceivedMessageProcessor;
import nd.sdp.android.im.core.im.conversation.UnreadConversationStore;
import nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.storage.MessageSaver;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 离线消息数据的处理进程
 *
 */

public class OfflineMessageProcessor extends ReceivedMessageProcessor {
    /**
     * 构造函数
     */
    public OfflineMessageProcessor(Context context, int processId) {
        super(context, processId);
    }

    @Override
    public void handle(Bundle data) {
        if (data != null) {
            ArrayList<SDPArriveMessage> mListMsg = data.getParcelableArrayList("MSGES");
            // MAX_INBOX_ID defaults to 0. REMAIN_MSG_NUM also defaults to 0, so a bundle without
            // it is handled as the last batch.
            long mMaxInboxId = data.getLong("MAX_INBOX_ID", 0);
            int mRemainMsgNum = data.getInt("REMAIN_MSG_NUM");
            handleOfflineMessages(mListMsg, mMaxInboxId, mRemainMsgNum);
        }
    }

    private void handleOfflineMessages(ArrayList<SDPArriveMessage> listMsg, long lMaxInboxId, int remain) {
        if (listMsg == null) {
            // Along this path nothing is saved and pendingComplete is not called.
            IMSDKInstanceHolder.INSTANCE.getConversationManager().getPartnerReadCursorBatch();
            return;
        }
        // The hold is placed before any message of this batch is saved.
        MessageCompleteManager.INSTANCE.pendingComplete();
        SDPArriveMessage msg = null;
        SDPMessageImpl message = null;
        int size = listMsg.size();
        for (int i = 0; i < size; i++) {
            msg = listMsg.get(i);
            message = this.castMessage(msg, MessageOrigin.OFFLINE);
            MessageSaver.saveMessage(message);
        }

        // Only the batch with remain 0 sets the start inbox id and reports unread conversations;
        // earlier batches only save messages.
        if(remain == 0) {
            MessageCompleteManager.INSTANCE.setStartInboxId(lMaxInboxId);
            List<String> conversationIds = UnreadConversationStore.getConversationsWithUnreadMessage();
            if (conversationIds != null && !conversationIds.isEmpty()) {
                _IMManager.instance.getCoreOperator().notifyUnreadConversations((ArrayList<String>) conversationIds);
            }
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
