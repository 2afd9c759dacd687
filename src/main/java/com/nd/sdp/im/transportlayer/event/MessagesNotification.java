/*
 * Sends a list of arrived messages under MSGES with code 20030. Unlike ArriveMessagesNotification,
 * it adds no inbox id or remaining count.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.SDPArriveMessage;

import java.util.ArrayList;
import java.util.List;

public class MessagesNotification extends BaseNotification {
	
	private List<SDPArriveMessage> messages;
	
	public MessagesNotification(List<SDPArriveMessage> messages) {
		this.messages = messages;
	}
	
	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20030);
		// This cast needs an ArrayList at run time, or it throws ClassCastException.
		bundle.putParcelableArrayList("MSGES", (ArrayList<? extends Parcelable>) messages);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
