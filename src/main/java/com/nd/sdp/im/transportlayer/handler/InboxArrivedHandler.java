/*
 * Handles a single inbox-arrived notification. When the URI yields a conversation id, the payload
 * is parsed as InboxMsgArrivedNotify, converted by ArriveMessageConverter and forwarded to
 * onArriveReceived.
 */
package com.nd.sdp.im.transportlayer.handler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public class InboxArrivedHandler extends BaseNotifyHandler {
	private static final String TAG = InboxArrivedHandler.class.getSimpleName();
	
	@Override
	public void handle(RpcPacket data) {
		if (data == null) {
			return;
		}
		logPacket(data);

		try {
			String convid = MessageUtils.getConversationId(data.getUri());
			// The id only gates the work and is not passed on; the converted message is built from
			// the payload alone.
			if (!TextUtils.isEmpty(convid)) {
				Sync.InboxMsgArrivedNotify chatmsg = Sync.InboxMsgArrivedNotify.parseFrom(data.getData());
				SDPArriveMessage arriveMessage = ArriveMessageConverter.toArriveMessage(chatmsg);
				// The converter may return null, and such a message is dropped without notice.
				if(arriveMessage != null) {
					operateNotification.onArriveReceived(arriveMessage);
				}
			}
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
		}

	}
}
