/*
 * Sends one message under MSG with code 20033 to the notify service in this app's package; the
 * base constructor has already rejected null.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageNotification extends BaseMessageNotification {

	public MessageNotification(BaseSdpMessage message) {
		super(message);
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20033);
		bundle.putParcelable("MSG", message);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
