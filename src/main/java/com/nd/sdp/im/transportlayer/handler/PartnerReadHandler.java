/*
 * Forwards a partner's read cursor. The conversation id from the URI, plus the cursor and time
 * parsed from PartnerReadCursorNotify, become one ConvReadCursor for onPartnerReadCursorReceived.
 */
package com.nd.sdp.im.transportlayer.handler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

public class PartnerReadHandler extends BaseNotifyHandler {

	@Override
	public void handle(RpcPacket data) {
		if (data == null) {
			return;
		}
		logPacket(data);

		try {
			String convId = MessageUtils.getConversationId(data.getUri());
			// Without a conversation id nothing is parsed or sent, and parse failures are only
			// printed.
			if (!TextUtils.isEmpty(convId)) {
				
				Dispatch.PartnerReadCursorNotify chatmsg = Dispatch.PartnerReadCursorNotify.parseFrom(data.getData());
				
				operateNotification.onPartnerReadCursorReceived(new ConvReadCursor(convId, chatmsg.getCursor(), chatmsg.getTime()));

			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}

}
