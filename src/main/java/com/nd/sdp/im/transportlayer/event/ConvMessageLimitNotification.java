/*
 * Sends a conversation id, a message id within it and an int limit to the notify service under
 * code 20036. None of the values is checked.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class ConvMessageLimitNotification extends BaseNotification {

	private String convId;
	private long convMsgId;
	private int limit;

	public ConvMessageLimitNotification(String convId, long convMsgId, int limit) {
		this.convId = convId;
		this.convMsgId = convMsgId;
		this.limit = limit;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20036);
		bundle.putString("CONV_ID", convId);
		bundle.putLong("CONV_MSG_ID", convMsgId);
		bundle.putInt("LIMIT", limit);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
