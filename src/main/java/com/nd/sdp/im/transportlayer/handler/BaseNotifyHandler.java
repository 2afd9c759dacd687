/*
 * Common base for notify handlers. The constructor fetches the shared OperateNotification from the
 * TransportLayerFactory singleton, once per handler instance. logPacket then logs a received
 * packet under the concrete subclass's simple name.
 */
package com.nd.sdp.im.transportlayer.handler;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.innnerManager.OperateNotification;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public abstract class BaseNotifyHandler implements NotifyHandler {

    protected OperateNotification operateNotification;

    public BaseNotifyHandler() {
        operateNotification = TransportLayerFactory.getInstance().getOperateNotification();
    }

    protected void logPacket(RpcPacket data) {
        if (data == null) {
            return;
        }
        MessageUtils.logResponse(this.getClass().getSimpleName(), data);
    }
}
