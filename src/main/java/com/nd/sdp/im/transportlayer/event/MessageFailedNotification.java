/*
 * Sends a message with an int status code and an error text under code 20039. It uses the same MSG
 * and ERR_MSG keys as MessageErrorNotification, which sends code 20032 and has no STATUS_CODE.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public class MessageFailedNotification extends BaseMessageNotification {

	private int statusCode;
	private String errorMsg;

	public MessageFailedNotification(BaseSdpMessage message, int statusCode, String errorMsg) {
		super(message);
		this.statusCode = statusCode;
		this.errorMsg = errorMsg;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20039);
		bundle.putParcelable("MSG", message);
		bundle.putString("ERR_MSG", errorMsg);
		bundle.putInt("STATUS_CODE", statusCode);

		in.putExtras(bundle);
		getContext().startService(in);
	}

}
