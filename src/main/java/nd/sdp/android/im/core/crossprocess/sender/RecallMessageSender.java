/*
 * Sends a recall request for an earlier message through startService. The record is wrapped in a
 * BaseSdpMessage and, when it is an SDPMessageImpl, tagged SendRecallMessage with the
 * SDPMessageImpl concrete type. It is kept in the message cache and sent under "MSG" in a bundle
 * for code 10021.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.IMTransportOperationType;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.crossprocess.enumConst.ConcreteMessageType;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * 发送撤回消息的发送器
 *
 */
public class RecallMessageSender extends BaseMessageSender {

	public RecallMessageSender(Context pContext, MessageCache pCache,
			SendMessageRecord msg) {
		super(pContext, pCache, msg);
	}

    public void send() {
        BaseSdpMessage sdpMessage = new BaseSdpMessage(message);

        if (message instanceof SDPMessageImpl) {
            sdpMessage.setOperationType(IMTransportOperationType.SendRecallMessage.getValue());
            sdpMessage.setConcreteType(ConcreteMessageType.SDPMessageImpl.getValue());
        }

        // Caching before startService means the record is present when RecallFailedReceiver later
        // removes it from the cache after reporting a failed recall.
        cache.addMessage(message);

        Intent in = createIntent();
        Bundle bundle = createBundle(10021);
        bundle.putParcelable("MSG", sdpMessage);
        in.putExtras(bundle);
        getContext().startService(in);
    }

}
