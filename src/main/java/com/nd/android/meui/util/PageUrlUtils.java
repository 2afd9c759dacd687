/*
 * Opens pages from URL strings. openUri picks a web or component target by scheme, http/https
 * versus cmp, ignoring case, and hands off to openUriByType. openUriByType expands macro
 * parameters, then context parameters, and dispatches to the web page opener, AppFactory
 * navigation or an event trigger. Both methods return true only when a dispatch happened.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageCategoryItem.TargetType;
import com.nd.smartcan.appfactory.AppFactory;

import utils.WebPageOpener;
import utils.urlParam.UrlMacroparameterUtils;
import utils.urlParam.UrlMacroparameterUtils.UrlParamValue;

/**
 * 处理各类Url的工具。
 * 
 * cmp、Http链接等。
 */
public class PageUrlUtils {

	/**
	 * 打开登录页面。
	 */
	public static void openLoginPage(Context context) {

		// The login component is opened with guest mode turned off.
		String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

		AppFactory.instance().goPage(context, url);
	}

	public static boolean isHttpUrl(String url) {

		boolean ret = false;
		if (!TextUtils.isEmpty(url)) {
			String oUrl = url.toLowerCase();
			ret = oUrl.startsWith("http://") || oUrl.startsWith("https://");
		}
		return ret;
	}

	public static boolean isCmpUrl(String url) {

		return (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("cmp://"));

	}

	/**
	 * 根据url的类型（http或cmp）打开对应页面。
	 */
	public static boolean openUri(Context context, String url, UrlParamValue param) {

		boolean ret = false;
		if (context != null && !TextUtils.isEmpty(url)) {

			TargetType type = null;
			if (isHttpUrl(url)) {
				type = PageCategoryItem.TargetType.WEB;
			} else if (isCmpUrl(url)) {
				type = PageCategoryItem.TargetType.CMP;
			}

			if (type != null) {
				ret = openUriByType(context, url, type, param);
			}

		}

		return ret;
	}

	public static boolean openUriByType(Context context, String uri, TargetType type,
			UrlParamValue param) {

		boolean ret = false;
		if (context != null && !TextUtils.isEmpty(uri) && type != null) {

			// Macro parameters are replaced first, then context parameters run on the already
			// expanded URL.
			String url = UrlMacroparameterUtils.replaceMacroParams(uri, param);
			url = UrlMacroparameterUtils.replaceContextParams(context, url);

			switch (type) {
			case WEB:
				WebPageOpener.openWebPage(context, url);
				ret = true;
				break;

			case CMP:
				AppFactory.instance().goPage(context, url);
				ret = true;
				break;

			case EVENT:
				AppFactory.instance().triggerEvent(context, url, null);
				ret = true;
				break;

			default:
				break;
			}
		}

		return ret;
	}

}
