/*
 * Sends an ordinary chat message through startService. The record is wrapped in a carrier
 * BaseSdpMessage that is typed SendNormalMessage for SDPMessageImpl records. The carrier is logged
 * at debug level, the record is added to the message cache, and the carrier is sent under "MSG" in
 * a bundle for code 10023.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.IMTransportOperationType;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SendMessageRecord;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;

import nd.sdp.android.im.core.crossprocess.enumConst.ConcreteMessageType;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * Title: NormalMessageSender
 * Description: 普通发送消息操作类
 *
 */
public class NormalMessageSender extends BaseMessageSender {

    public NormalMessageSender(Context pContext, MessageCache pCache, SendMessageRecord msg) {
        super(pContext, pCache, msg);
    }

    public void send() {
        BaseSdpMessage carrierMsg = new BaseSdpMessage(message);
        if (message instanceof SDPMessageImpl) {
            carrierMsg.setTypes(IMTransportOperationType.SendNormalMessage.getValue(),
                    ConcreteMessageType.SDPMessageImpl.getValue());
        }
        // The carrier is logged after its types are set, so the log shows the operation and
        // concrete type it is sent with.
        TransportLogger.logDebug("CoreService", "send Message:"
                + carrierMsg.toString());
        // The original record, not the carrier, goes into the cache; that same record type is what
        // the failure receivers pass to messageCache.removeMessage.
        cache.addMessage(message);

        Intent in = createIntent();
        Bundle bundle = createBundle(10023);
        bundle.putParcelable("MSG", carrierMsg);
        in.putExtras(bundle);
        getContext().startService(in);
    }
}
