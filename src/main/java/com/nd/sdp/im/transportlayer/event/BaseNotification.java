/*
 * Shared base of every notification class here: it fetches the app context and the login state
 * when an instance is built. It gives subclasses an Intent aimed at this app's notify action and a
 * Bundle stamped with a code.
 */
package com.nd.sdp.im.transportlayer.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.innnerManager.ConnectionState;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;

public abstract class BaseNotification {

	/**
	 * Field initializers run before the constructor body, so both lookups happen before the null
	 * check below. A subclass constructor's own checks run only after it passes.
	 */
	private Context context = TransportLayerFactory.getInstance().getAppContext();

	protected ConnectionState loginInfoProvider = TransportLayerInnerFactory.getInstance().getLoginInfoProvider();

	/**
	 * 检查上下文状态、附加信息是否为空
	 * 
	 * @throws IllegalArgumentException
	 */
	public BaseNotification() {
		if (context == null || loginInfoProvider == null) {
			throw new IllegalArgumentException("Context or LoginInfoProvider can not be null.");
		}
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * 创建Intent，并设置action和包名
	 */
	protected Intent createIntent() {
		Intent intent = new Intent("com.nd.sdp.im.notify");
		// Setting the package keeps the intent inside this app. Newer Android versions reject
		// startService with an implicit intent that has no package or component.
		intent.setPackage(getContext().getPackageName());
		return intent;
	}

	/**
	 * 创建Bundle，并设置code
	 */
	protected Bundle createBundle(int notificationCode) {
		Bundle bundle = new Bundle();
		bundle.putInt("CODE", notificationCode);
		return bundle;
	}
}
