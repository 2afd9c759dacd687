/*
 * Sends a burn message through startService. The record is wrapped and, when it is an
 * SDPMessageImpl, tagged with SendBurnMessage and the SDPMessageImpl concrete type. It is then
 * cached and placed under "MSG" in a bundle for code 10031.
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
 * 发送Burn消息
 *
 */
public class BurnMessageSender extends BaseMessageSender {

    public BurnMessageSender(Context pContext, MessageCache pCache, SendMessageRecord msg) {
        super(pContext, pCache, msg);
    }

    public void send() {
        BaseSdpMessage sdpMessage = new BaseSdpMessage(message);

        if (message instanceof SDPMessageImpl) {
            sdpMessage.setOperationType(IMTransportOperationType.SendBurnMessage.getValue());
            sdpMessage.setConcreteType(ConcreteMessageType.SDPMessageImpl.getValue());
        }

        // Caching happens before startService, so the record is already held when any later
        // handler removes it with messageCache.removeMessage.
        cache.addMessage(message);

        Intent in = createIntent();
        Bundle bundle = createBundle(10031);
        bundle.putParcelable("MSG", sdpMessage);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
