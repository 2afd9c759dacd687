/*
 * Reports a conversation's read position. The URI gives the conversation id and ConvMsgReadNotify
 * gives the last read message id. Both go into a ConvReadCursor, which is sent as a one-element
 * list to onReadCursorsReceived.
 */
package com.nd.sdp.im.transportlayer.handler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ConvReadCursor;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

import java.util.ArrayList;

public class ReadNotifyHandler extends BaseNotifyHandler {
	@Override
	public void handle(RpcPacket data) {
		if (data == null) {
			return;
		}
		logPacket(data);

		try {
			String convid = MessageUtils.getConversationId(data.getUri());
			if (!TextUtils.isEmpty(convid)) {
				Dispatch.ConvMsgReadNotify chatmsg = Dispatch.ConvMsgReadNotify.parseFrom(data.getData());
				long convMsgId = chatmsg.getConvMsgId();
				// Only conversationId and lastReadMsgId are set, so other cursor fields keep
				// whatever the no-arg constructor gives them.
				ConvReadCursor cursor = new ConvReadCursor();
				cursor.conversationId = convid;
				cursor.lastReadMsgId = convMsgId;
				ArrayList<ConvReadCursor> listCursor = new ArrayList<>();
				listCursor.add(cursor);
				operateNotification.onReadCursorsReceived(listCursor);
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
		}
	}

}
