/*
 * Sends an online-info object under ONLINE_INFO with code 20034. The constructor accepts null,
 * which is then sent as a null value.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.aidl.IMOnlineInfo;

public class OnlineInfoNotification extends BaseNotification {

	private IMOnlineInfo onlineInfo;

	public OnlineInfoNotification(IMOnlineInfo onlineInfo) {
		this.onlineInfo = onlineInfo;
	}

	public void send() {
		Intent in = createIntent();

		Bundle bundle = createBundle(20034);
		bundle.putParcelable("ONLINE_INFO", onlineInfo);

		in.putExtras(bundle);
		getContext().startService(in);
	}
}
