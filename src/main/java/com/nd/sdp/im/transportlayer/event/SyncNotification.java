/*
 * Code notification for 20003; sending it also clears the login state.
 */
package com.nd.sdp.im.transportlayer.event;

public class SyncNotification extends CodeNotification {

	@Override
	protected int getCode() {
		return 20003;
	}
}
