/*
 * Sends one message under MSG with code 20021. Its bundle has the same layout as
 * MessageNotification and MessageUpdateNotification; only the code differs.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageSyncNotification extends BaseMessageNotification {

	public MessageSyncNotification(BaseSdpMessage message) {
		super(message);
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20021);
		bundle.putParcelable("MSG", message);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
