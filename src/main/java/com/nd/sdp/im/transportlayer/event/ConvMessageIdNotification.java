/*
 * Sends a conversation id and a message id in that conversation under code 20042. Neither value is
 * checked, so a null id goes out as a null CONV_ID.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class ConvMessageIdNotification extends BaseNotification {

	private String convId;
	private long convMsgId;

	public ConvMessageIdNotification(String convID, long convMsgID) {
		convId = convID;
		convMsgId = convMsgID;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20042); // NoopFourthProcessor (nothing to do on the UI side)
		bundle.putString("CONV_ID", convId);
		bundle.putLong("CONV_MSG_ID", convMsgId);

		in.putExtras(bundle);
		getContext().startService(in);
	}

}
