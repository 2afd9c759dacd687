/*
 * Sends one message under MSG with code 20022. BaseMessageNotification's constructor has already
 * checked that the message is not null.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageUpdateNotification extends BaseMessageNotification {

	public MessageUpdateNotification(BaseSdpMessage message) {
		super(message);
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20022);
		bundle.putParcelable("MSG", message);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
