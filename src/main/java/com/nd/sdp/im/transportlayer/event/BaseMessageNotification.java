/*
 * Base for notifications that carry one message. It rejects a null message, so subclasses can put
 * the message into their bundles without checking it.
 */
package com.nd.sdp.im.transportlayer.event;

import com.nd.sdp.core.aidl.BaseSdpMessage;

public abstract class BaseMessageNotification extends BaseNotification {

	protected BaseSdpMessage message;

	public BaseMessageNotification(BaseSdpMessage message) {
		if (message == null)
			throw new IllegalArgumentException("Message can not be null.");
		this.message = message;
	}

}
