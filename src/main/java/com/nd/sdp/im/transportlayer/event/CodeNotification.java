/*
 * Base for notifications that carry only the code from getCode(). Unless a subclass overrides
 * send(), sending clears the login state before starting the notify service.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Intent;
import android.os.Bundle;

public abstract class CodeNotification extends BaseNotification {

	/**
	 * 自动标记为离线模式
	 */
	public void send() {
		loginInfoProvider.clear();

		Intent in = createIntent();
		Bundle bundle = createBundle(getCode());
		in.putExtras(bundle);
		getContext().startService(in);
	}
	
	protected abstract int getCode();

}
