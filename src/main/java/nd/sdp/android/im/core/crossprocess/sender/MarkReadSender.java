/*
 * Sends a mark-read request for a conversation message through startService. The record is wrapped
 * in a BaseSdpMessage and, when applicable, typed as SendMarkReadConvMessage with the
 * SDPMessageImpl concrete type. It is added to the cache and sent under "MSG" in a bundle for code
 * 10026.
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
 * 消息标记为“已读”的发送
 *
 */
public class MarkReadSender extends BaseMessageSender {


    public MarkReadSender(Context pContext, MessageCache pCache, SendMessageRecord msg) {
        super(pContext, pCache, msg);
    }

    public void send() {

        BaseSdpMessage sdpMessage = new BaseSdpMessage(message);
        if (message instanceof SDPMessageImpl) {
            // setTypes sets the operation and concrete type in one call, whereas the ack, burn and
            // recall senders use two separate setters.
            sdpMessage.setTypes(IMTransportOperationType.SendMarkReadConvMessage.getValue(),
                    ConcreteMessageType.SDPMessageImpl.getValue());
        }

        cache.addMessage(message);

        Intent in = createIntent();
        Bundle bundle = createBundle(10026);
        bundle.putParcelable("MSG", sdpMessage);
        in.putExtras(bundle);
        getContext().startService(in);
    }


}
