/*
 * Packs an event name, plus a label when one is given, into a MapScriptable under fixed keys. It
 * sends them as the "appfactory_data_analytics_event" event through
 * AppFactory.instance().triggerEvent, with "onEvent" as the operation name.
 */
package com.nd.android.mycontact.util.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Sends custom analytics events through the app factory event bus.
 */
public class AnalyticsEvents {
    private static Context appContext;

    /**
     * A null context sends nothing. A null or empty label leaves out the "operate_param_map_value"
     * key, so logEvent(ctx, "open", "") sends only operate_name and operate_param.
     */
    public static void logEvent(Context context, String eventName, String labelValue) {
        if (null != context) {
            MapScriptable<String, String> customogather = new MapScriptable();
            customogather.put("operate_name", "onEvent");
            customogather.put("operate_param", eventName);
            if (!TextUtils.isEmpty(labelValue)) {
                customogather.put("operate_param_map_value", labelValue);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", customogather);
        }

    }
}
