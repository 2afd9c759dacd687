/*
 * Sends a point id and a server time, both longs, with code 20027. Both values are stored at
 * construction and sent as given.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public class PointTimeNotification extends BaseNotification {

	private long pointId;
	private long serverTime;

	public PointTimeNotification(long pointID, long serverTime) {
		pointId = pointID;
		this.serverTime = serverTime;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20027); // LoginTimeReceiver (POINT_ID, SERVER_TIME)
		bundle.putLong("POINT_ID", pointId);
		bundle.putLong("SERVER_TIME", serverTime);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
