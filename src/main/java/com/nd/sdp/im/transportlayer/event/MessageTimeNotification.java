/*
 * Sends a message together with a separate id and time, both longs, under MSG, MSG_ID and MSG_TIME
 * with code 20023. The two longs are sent as given and are not checked against the message.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageTimeNotification extends BaseMessageNotification {

	private long msgId;
	private long msgTime;

	public MessageTimeNotification(BaseSdpMessage message, long mMsgId, long mMsgTime) {
		super(message);
		msgId = mMsgId;
		msgTime = mMsgTime;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20023);
		bundle.putParcelable("MSG", message);
		bundle.putLong("MSG_ID", msgId);
		bundle.putLong("MSG_TIME", msgTime);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
