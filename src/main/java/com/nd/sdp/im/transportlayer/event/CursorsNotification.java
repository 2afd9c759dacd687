/*
 * Sends a list of conversation read cursors to the notify service in this app's package, under
 * CURSORS with code 20024.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.ConvReadCursor;

import java.util.ArrayList;
import java.util.List;

public class CursorsNotification extends BaseNotification {

	private List<ConvReadCursor> cursors;

	public CursorsNotification(List<ConvReadCursor> convReadCursors) {
		this.cursors = convReadCursors;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20024);
		// A list that is not an ArrayList makes this cast throw ClassCastException; a null list
		// goes in as a null value.
		bundle.putParcelableArrayList("CURSORS", (ArrayList<? extends Parcelable>) cursors);

		in.putExtras(bundle);

		getContext().startService(in);
	}
}
