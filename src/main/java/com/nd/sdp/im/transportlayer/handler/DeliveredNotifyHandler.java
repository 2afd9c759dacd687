/*
 * Turns a delivered notification into receipt updates. The conversation id comes from the packet
 * URI and the payload is parsed as ConvMsgDeliveredNotify. Each summary becomes a ReceiptSummary
 * of message id and unread count, and the whole list goes to onReceiptsUpdated.
 */
package com.nd.sdp.im.transportlayer.handler;

import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.ReceiptSummary;
import com.nd.sdp.im.protobuf.rpc.Dispatch;
import com.nd.sdp.im.protobuf.rpc.Persistence;
import com.nd.sdp.im.transportlayer.Utils.MessageUtils;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

import java.util.ArrayList;
import java.util.List;

public class DeliveredNotifyHandler extends BaseNotifyHandler {
	@Override
	public void handle(RpcPacket data) {
		if (data == null) {
			return;
		}
		logPacket(data);

		try {
			String convId = MessageUtils.getConversationId(data.getUri());
			// A packet whose URI yields no conversation id is dropped before its payload is
			// parsed.
			if (!TextUtils.isEmpty(convId)) {

				Dispatch.ConvMsgDeliveredNotify chatmsg = Dispatch.ConvMsgDeliveredNotify.parseFrom(data.getData());
				int summaryCount = chatmsg.getSummaryCount();
				List<ReceiptSummary> receiptSummaries = new ArrayList<>();
				for (int i = 0; i < summaryCount; ++i) {
					Persistence.ReceiptSummary sdpReceiptSummary = chatmsg.getSummary(i);
					ReceiptSummary item = new ReceiptSummary(sdpReceiptSummary.getConvMsgId() , sdpReceiptSummary.getUnreadNum());
					receiptSummaries.add(item);
				}
				operateNotification.onReceiptsUpdated(convId,receiptSummaries);
			}
		} catch (InvalidProtocolBufferException e) {
			// A payload that fails to parse is only printed, and no callback fires.
			e.printStackTrace();
		}
	}

}
