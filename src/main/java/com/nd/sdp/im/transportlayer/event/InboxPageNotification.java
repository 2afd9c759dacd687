/*
 * Sends a starting inbox id and an int limit under code 20031. Neither value is checked, so a zero
 * or negative limit reaches the receiver unchanged.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class InboxPageNotification extends BaseNotification {

	private long startInboxId;
	private int limit;

	public InboxPageNotification(long startInboxId, int limit) {
		this.startInboxId = startInboxId;
		this.limit = limit;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20031);
		bundle.putLong("START_INBOX_ID", startInboxId);
		bundle.putInt("LIMIT", limit);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
