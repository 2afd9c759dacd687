package com.nd.android.sdp.extend.appbox_ui.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.launch.AbstractAppLaunch;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Set;

import utils.urlParam.UrlMacroparameterUtils;

public class EventAppLaunch extends AbstractAppLaunch {
	@Override
	protected boolean launchApp(Context context, AppCategoryItem pApp) {
		String uriStr = pApp.getAddress();
		if (isEventUri(uriStr)) {
			try {
				Uri uri = Uri.parse(uriStr);
				Set<String> paraNames = uri.getQueryParameterNames();
				MapScriptable<String, String> mapPara = null;
				if (paraNames != null && paraNames.size() > 0) {
					mapPara = new MapScriptable<String, String>();
					for (String name : paraNames) {
						String value = uri.getQueryParameter(name);
						mapPara.put(name, value);
					}
				}
				AppFactory.instance().triggerEvent(context, uri.getHost(), mapPara);
			} catch (Exception e) {
				e.printStackTrace();
				// A failure while parsing or triggering returns false instead of throwing.
				return false;
			}
		} else {// http://xxx.php
			uriStr = resolveUri(uriStr);
			uriStr = UrlMacroparameterUtils.replaceMacros(context, uriStr);
			AppFactory.instance().goPage(context, uriStr);
		}

		return true;
	}

	public static boolean isEventUri(String uri) {
		return !TextUtils.isEmpty(uri) && uri.toLowerCase().startsWith("event://");
	}
}
