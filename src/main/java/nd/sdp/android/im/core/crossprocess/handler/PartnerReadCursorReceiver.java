/*
 * Updates the partner's read position in one conversation. The ConvReadCursor under
 * "PARTNER_READ_CURSOR" names the conversation, which is fetched from the conversation manager.
 * Its last read message id and time are then passed to updatePartnerReadCursor.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.conversation.ReadCursorConversation;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * <p>Title: PartnerReadCursorReceiver</p>
 *
 */
public class PartnerReadCursorReceiver extends BaseProcessor{


    public PartnerReadCursorReceiver(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        if (bundle != null) {
            ConvReadCursor convReadCursor = bundle.getParcelable("PARTNER_READ_CURSOR");
            String conversationId = convReadCursor.conversationId;
            Conversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(conversationId);
            // Only conversations that implement ReadCursorConversation track a partner cursor, so
            // unknown or other conversations end the call with no change.
            if (conversation == null || !(conversation instanceof ReadCursorConversation)) {
                return;
            }
            ((ReadCursorConversation) conversation).updatePartnerReadCursor(convReadCursor.lastReadMsgId, convReadCursor.time);
        }
    }

}
