/*
 * Sends code 20004 like the other code notifications, but its send() override does not clear the
 * login state first.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class DefaultCodeNotification extends CodeNotification {

	@Override
	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(getCode());

		in.putExtras(bundle);
		getContext().startService(in);
	}

	@Override
	protected int getCode() {
		return 20004;
	}
}
