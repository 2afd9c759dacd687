/*
 * Handles a batch of inbox arrivals. The payload is parsed as InboxMsgArrivedNotifyBatch and each
 * inner notify is converted as a single arrival would be. The list then goes to onArrivesReceived
 * together with the batch's max inbox id and remaining count.
 */
package com.nd.sdp.im.transportlayer.handler;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.protobuf.rpc.Sync;
import com.nd.sdp.im.transportlayer.Utils.ArriveMessageConverter;
import com.nd.sdp.im.transportlayer.packet.RpcPacket;

import java.util.ArrayList;

public class InboxBatchHandler extends BaseNotifyHandler {
	private static final String TAG = InboxBatchHandler.class.getSimpleName();
	
	@Override
	public void handle(RpcPacket data) {
		if (data == null) {
			return;
		}
		logPacket(data);

		try {
			
			// 解析出来一个Notify,批量通知
			Sync.InboxMsgArrivedNotifyBatch inboxMsgArrivedNotifyBatch = Sync.InboxMsgArrivedNotifyBatch.parseFrom(data.getData());
			// 里面有一组 Notify
			int msgcount = inboxMsgArrivedNotifyBatch.getMsgCount();
			long maxInboxId = inboxMsgArrivedNotifyBatch.getMaxInboxId();
			
			ArrayList<SDPArriveMessage> listMsg = new ArrayList<>();
			for (int i = 0; i < msgcount ; i++) {
				// 每一条信息时 InboxMsgArrivedNotify  
				Sync.InboxMsgArrivedNotify chatmsg = inboxMsgArrivedNotifyBatch.getMsg(i);
				SDPArriveMessage msg = ArriveMessageConverter.toArriveMessage(chatmsg);
				// Null conversions are skipped, so the list can be shorter than msgcount; for
				// example, 5 notifies with one failed conversion give 4 messages.
				if(msg != null) {
					listMsg.add(msg);
				}
			}
			// 剩余消息数，未设置时为0
			int nRemainMsgNum = 0;
			if (inboxMsgArrivedNotifyBatch.hasRemain()) {
				nRemainMsgNum = inboxMsgArrivedNotifyBatch.getRemain();
			}

			// Called even when the list is empty.
			operateNotification.onArrivesReceived(listMsg,maxInboxId,nRemainMsgNum);
			
		} catch (InvalidProtocolBufferException e1) {
			e1.printStackTrace();
		}

	}
}
