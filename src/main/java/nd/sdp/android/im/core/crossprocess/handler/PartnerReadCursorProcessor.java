/*
 * Applies a batch of partner read cursors from another process. Each cursor's conversation is
 * looked up and, when it is a ReadCursorConversation, updated with the last read message id and
 * time.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;

import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ReadCursorConversation;
import nd.sdp.android.im.core.utils.CollectionUtils;

public class PartnerReadCursorProcessor extends BaseProcessor {

    public PartnerReadCursorProcessor(Context context, int code) {
        super(context, code);
    }

    @Override
    public void handle(Bundle data) {
        if (data == null) {
            return;
        }

        List<ConvReadCursor> convReadCursors = data.getParcelableArrayList("PARTNER_READ_CURSOR_BATCH");
        // A missing key or an empty list returns here without any update.
        if (CollectionUtils.isEmpty(convReadCursors)) {
            return;
        }

        for (ConvReadCursor convReadCursor : convReadCursors) {
            ConversationImpl conversation = (ConversationImpl) IMSDKInstanceHolder
                    .INSTANCE.getConversationManager().getConversation(convReadCursor.conversationId);
            // Cursors whose conversation is unknown or does not support read cursors are skipped
            // one at a time; the rest of the batch is still applied.
            if(conversation != null && conversation instanceof ReadCursorConversation) {
                ((ReadCursorConversation) conversation).updateBatchPartnerReadCursor(convReadCursor.lastReadMsgId, convReadCursor.time);
            }
        }

    }
}
