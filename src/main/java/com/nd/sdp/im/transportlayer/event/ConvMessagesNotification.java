/*
 * Sends a list of messages for one conversation to the notify service under code 20035, with the
 * list under MSGES and the id under CONV_ID.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.SDPConvMessage;

import java.util.ArrayList;
import java.util.List;

public class ConvMessagesNotification extends BaseNotification {

	private String convId;
	private List<SDPConvMessage> messages;

	public ConvMessagesNotification(String convId, List<SDPConvMessage> messages) {
		this.convId = convId;
		this.messages = messages;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20035);
		bundle.putString("CONV_ID", convId);
		// The list must really be an ArrayList, or this cast throws ClassCastException when send()
		// runs.
		bundle.putParcelableArrayList("MSGES", (ArrayList<? extends Parcelable>) messages);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
