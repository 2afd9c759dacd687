/*
 * Sends an exception as a Serializable extra under TRANSPORT_EXCEPTION with code 20037. The
 * constructor rejects null only after the base class has checked the context and login state.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class ExceptionNotification extends BaseNotification {

	private Exception exception;

	public ExceptionNotification(Exception exception) {
		if (exception == null)
			throw new IllegalArgumentException(
					"Param exception can not be null.");

		this.exception = exception;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20037);
		bundle.putSerializable("TRANSPORT_EXCEPTION", exception);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
