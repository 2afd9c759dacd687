/*
 * Reads a conversation id, message id and limit from the bundle and publishes a history page for
 * that conversation that holds no messages.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.publishSubject.GetHistoryMessagePublishSubject;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

public class HistoryMessageProcessor extends BaseProcessor {

    public HistoryMessageProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {

        if (data != null) {
            String strConvID = data.getString("CONV_ID");
            // Missing keys read as 0 for the message id and the limit. A missing CONV_ID reads as
            // null and becomes the page's conversation id.
            long lConvMsgID = data.getLong("CONV_MSG_ID");
            int nLimit = data.getInt("LIMIT");
            publishHistory(strConvID, lConvMsgID, nLimit);
        }
    }

    public void publishHistory(String conversationId, long msgId, int nLimit) {
        // messages is set to null, so subscribers receive the same shape of result as an empty
        // history response.
        Conversation.HistoryPage result = new Conversation.HistoryPage();
        result.messages = null;
        result.conversationId = conversationId;
        GetHistoryMessagePublishSubject.INSTANCE.onGetHistoryMessageResult(result);
    }
}
