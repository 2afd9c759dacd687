/*
 * Reacts to a kick-off notification only when it is for the current session. It tells the packet
 * observer, reports a TKickOffException, logs the packet and then signals onKickedOff. Packets for
 * other sessions are ignored and not logged.
 */
package com.nd.sdp.im.transportlayer.handler;

import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.businessException.TKickOffException;
import com.nd.sdp.im.transportlayer.innnerManager.PacketObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public class KickOffHandler extends BaseNotifyHandler {

	private static final String TAG = KickOffHandler.class.getSimpleName();

	@Override
	public void handle(RpcPacket data) {

		if (data == null) {
			return;
		}

		// The error text is "Session Info:" followed by the session's info when a session object
		// is attached, or otherwise by the bare session id.
		String strMsg = "Session Info:";
		if(data.getSession() != null) {
		    TransportLogger.logError(TAG, data.getSession().getSessionInfo());
		    strMsg += data.getSession().getSessionInfo();
		} else {
		    strMsg += data.getSessionId();
		}

		boolean isCurSession = MessageUtils.isCurrentSession(data.getSessionId());
		if (isCurSession) {
			// The observer hears of the kick first, then the error fires, then the
			// disconnect.
			PacketObserver packetTransportObserver = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
			// The observer may be absent, and the notification callbacks still run in that case.
			if (packetTransportObserver != null) {
				packetTransportObserver.onKickedOff();
			}
			
			TKickOffException exception = new TKickOffException(strMsg);
			operateNotification.onError(exception);
			/* RPC,日志打印 */
			logPacket(data);
			operateNotification.onKickedOff();
		}
	}

}
