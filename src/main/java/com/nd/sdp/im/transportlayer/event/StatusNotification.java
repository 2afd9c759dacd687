/*
 * Sends an int status under STATUS with code 20020 to the notify service, without clearing the
 * login state.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class StatusNotification extends BaseNotification {

	private int status;

	public StatusNotification(int status) {
		this.status = status;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20020);
		bundle.putInt("STATUS", status);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
