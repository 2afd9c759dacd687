/*
 * Code notification for 20005; sending it also clears the login state.
 */
package com.nd.sdp.im.transportlayer.event;

public class ProfileNotification extends CodeNotification {
	@Override
	protected int getCode() {
		return 20005;
	}
}
