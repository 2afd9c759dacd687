/*
 * Launcher that handles no item: launchApp does nothing and reports failure by returning false.
 */
package com.nd.android.sdp.extend.appbox_ui.launcher;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.launch.AbstractAppLaunch;

/**
 * 空应用启动器
 */
public class NullAppLaunch extends AbstractAppLaunch {
	@Override
	protected boolean launchApp(Context context, AppCategoryItem pApp) {
		return false;
	}
}
