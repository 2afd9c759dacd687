/*
 * Base for app launchers: launch rejects a null context or item and otherwise runs the subclass
 * hook; startActivitySafely turns a failed start into a toast; resolveUri fills placeholders in a
 * launch URL.
 */
package com.nd.android.sdp.extend.appbox_ui.launch;

import android.content.Context;
import android.content.Intent;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.ResourceIds;
import com.nd.android.sdp.extend.appbox_ui.util.AppUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.urlParam.UrlMacroparameterUtils;

public abstract class AbstractAppLaunch {

	/**
	 * 启动应用
	 */
	protected abstract boolean launchApp(Context context, AppCategoryItem item);

	/**
	 * Any exception from startActivity is caught, reported with the launch-error toast and printed
	 * to the stack trace.
	 */
	public void startActivitySafely(Context ctx, Intent intent) {
		try {
			ctx.startActivity(intent);
		} catch (Exception e) {
			AppUtils.showToastRes(ctx, ResourceIds.Strings.appbox_tip_app_launch_error);
			e.printStackTrace();
		}
	};

	public final boolean launch(Context context, AppCategoryItem item) {
		if ((context == null) || (item == null)) {
			return false;
		}
		return launchApp(context, item);
	}

	/**
	 * UriReplacer fills its placeholders first, then UrlMacroparameterUtils runs over the result
	 * with the current uid.
	 */
	public final String resolveUri(String pUrl) {
		String url = UriReplacer.replaceAll(pUrl);
		UrlMacroparameterUtils.UrlParamValue params = new UrlMacroparameterUtils.UrlParamValue();
		params.uid = AppUtils.getCurrentUid();
		url = UrlMacroparameterUtils.replaceMacroparameters(url, params);

		Logger.i("AbsAppLaunch", "uri : " + pUrl);
		return url;
	}

}
