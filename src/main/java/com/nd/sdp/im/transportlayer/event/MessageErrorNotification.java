/*
 * Sends a message under MSG with an error text under ERR_MSG, code 20032. The base class checks
 * that the message is not null; the text is not checked.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageErrorNotification extends BaseMessageNotification {

	private String errorMessage;

	public MessageErrorNotification(BaseSdpMessage message, String errorMessage) {
		super(message);
		this.errorMessage = errorMessage;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20032);
		bundle.putParcelable("MSG", message);
		bundle.putString("ERR_MSG", errorMessage);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
