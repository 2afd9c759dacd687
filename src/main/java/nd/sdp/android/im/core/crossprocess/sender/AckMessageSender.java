/*
 * Sends an acknowledgement for a message through startService. The record is wrapped in a
 * BaseSdpMessage and tagged with the SendAckMessage operation when it is an SDPMessageImpl. It is
 * put under "MSG" in a bundle built for code 10025. Unlike the burn, recall, mark-read and normal
 * senders, it does not add the record to the cache.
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
 * 发送消息被阅读消息
 *
 */
public class AckMessageSender extends BaseMessageSender {

    public AckMessageSender(Context pContext, MessageCache pCache, SendMessageRecord msg) {
        super(pContext, pCache, msg);
    }

    public void send() {
        BaseSdpMessage sdpMessage = new BaseSdpMessage(message);

        // Other record types are sent without these two type values being set here.
        if (message instanceof SDPMessageImpl) {
            sdpMessage.setOperationType(IMTransportOperationType.SendAckMessage.getValue());
            sdpMessage.setConcreteType(ConcreteMessageType.SDPMessageImpl.getValue());
        }

        Intent in = createIntent();
        Bundle bundle = createBundle(10025);
        bundle.putParcelable("MSG", sdpMessage);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
