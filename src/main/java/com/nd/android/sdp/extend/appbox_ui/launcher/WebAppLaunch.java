/*
 * Opens a web-type item after checking network access. Macros in its address are replaced twice,
 * first with the current uid and then with context-based values. A valid URL opens in the built-in
 * page opener, or, when an external page is configured, is passed URL-encoded as that page's
 * appurl parameter. An invalid URL is handed to goPage unchanged.
 */
package com.nd.android.sdp.extend.appbox_ui.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.ResourceIds;
import com.nd.android.sdp.extend.appbox_ui.launch.AbstractAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.util.AppUtils;
import com.nd.commonResource.activity.UrlChecker;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;

import utils.WebPageOpener;
import utils.urlParam.UrlMacroparameterUtils;

public class WebAppLaunch extends AbstractAppLaunch {

	@Override
	protected boolean launchApp(Context context, AppCategoryItem pApp) {
		boolean result = true;
		// Without network only the toast is shown and false returned; every other path returns
		// true.
		if (!Tools.isNetworkAvailable(context)) {
			AppUtils.showToastRes(context, ResourceIds.Strings.appbox_network_error_to_set_network);
			result = false;
		} else {
			String url = pApp.getAddress();

			UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
			value.uid = AppUtils.getCurrentUid();

			// Replace macros
			url = UrlMacroparameterUtils.replaceMacros(url, value);
			url = UrlMacroparameterUtils.replaceMacros(context, url);

			if (UrlChecker.isValidUrl(url)) {
				if (TextUtils.isEmpty(AppboxComponent.APPLIST_EXTERN_WEBVIEWPAGE)) {
					WebPageOpener.open(context, url, pApp.getName(), null, true, value);
				} else {
					String ext_url = AppboxComponent.APPLIST_EXTERN_WEBVIEWPAGE;

					// The joiner depends on whether the configured page already has a query; e.g.
					// "page?x=1" becomes "page?x=1&appurl=..." while "page" becomes
					// "page?appurl=...".
					if (-1 == AppboxComponent.APPLIST_EXTERN_WEBVIEWPAGE.indexOf("?"))
						ext_url += "?";
					else
						ext_url += "&";

					ext_url = ext_url + "appurl=" + Uri.encode(url);

					AppFactory.instance().goPage(context, ext_url);
				}
			} else {
				AppFactory.instance().goPage(context, url);
			}
		}
		return result;
	}
}
