/*
 * Carries a conversation id, a message id and a count to the transport service in one start
 * request with code 10028; each call of send starts the service again with the same values.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Asks the transport for a page of a conversation's history (CODE 10028). */
public class MessageHistorySender extends BaseSender {
    private final String conversationId;
    private final long msgId;
    private final int count;

    public MessageHistorySender(Context context, String conversationId, long msgId, int count) {
        super(context);
        this.conversationId = conversationId;
        this.msgId = msgId;
        this.count = count;
    }

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(10028);
        bundle.putString("CONV_ID", conversationId);
        bundle.putLong("MSG_ID", msgId);
        bundle.putInt("COUNT", count);
        in.putExtras(bundle);
        // Fire and forget: no result comes back through this call.
        getContext().startService(in);
    }
}
