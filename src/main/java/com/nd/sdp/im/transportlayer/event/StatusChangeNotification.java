/*
 * Code notification for 20002; send() clears the login state first.
 */
package com.nd.sdp.im.transportlayer.event;

public class StatusChangeNotification extends CodeNotification {

	@Override
	protected int getCode() {
		return 20002;
	}
}
