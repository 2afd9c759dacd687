/*
 * Handles an incoming bundle that carries an SDPArriveMessage. The parcel under "MSG" is converted
 * by the inherited castMessage with the ONLINE origin, and the result is handed to MessageSaver to
 * be stored.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.SDPArriveMessage;

import nd.sdp.android.im.core.crossprocess.base.ReceivedMessageProcessor;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.saver.MessageSaver;
import nd.sdp.android.im.sdk.im.enumConst.MessageOrigin;

/**
 * 处理对方到达的消息
 *
 */
public class ArriveMessageReceiver extends ReceivedMessageProcessor {

    public ArriveMessageReceiver(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle bundle) {
        // A null bundle is ignored, so nothing is converted or saved.
        if (bundle != null) {
            SDPArriveMessage msg = (SDPArriveMessage)bundle.getParcelable("MSG");
            SDPMessageImpl message = castMessage(msg, MessageOrigin.ONLINE);
            MessageSaver.saveMessage(message);
        }
    }
}
