/*
 * Sends the non-null message held by its base class under MSG with code 20038 to the notify
 * service in this app's package.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageAckNotification extends BaseMessageNotification {

	public MessageAckNotification(BaseSdpMessage message) {
		super(message);
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20038);
		bundle.putParcelable("MSG", message);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
