/*
 * Picks a launcher from the item's numeric type, runs it and returns whether the launch succeeded.
 */
package com.nd.android.sdp.extend.appbox_ui.launch;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.launcher.EventAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.launcher.ExternalAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.launcher.NullAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.launcher.WebAppLaunch;
import com.nd.smartcan.commons.util.logger.Logger;

public class AppLaunchAgency {

	private static String logTag = "AppLaunchAgency";

	public static boolean launchByType(Context context, AppCategoryItem item) {
		if ((context == null) || (item == null)) {
			return false;
		}

		AbstractAppLaunch appLaunch = null;

		// Type 1 maps to web, 2 to event, 3 to null and 4 to external. A new launcher is made on
		// each call, and any other value is logged and returns false without launching.
		switch (item.getType()) {
		case 1:
			appLaunch = new WebAppLaunch();
			break;
		case 2:
			appLaunch = new EventAppLaunch();
			break;
		case 3:
			appLaunch = new NullAppLaunch();
			break;
		case 4:
			appLaunch = new ExternalAppLaunch();
			break;

		default:
			Logger.e(logTag, "App类型错误，错误类型为：" + item.getType());
			return false;
		}

		return appLaunch.launch(context, item);
	}

}
