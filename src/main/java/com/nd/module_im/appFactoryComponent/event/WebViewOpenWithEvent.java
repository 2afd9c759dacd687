/*
 * Hands the current page URL to any app that can show it, through an ACTION_VIEW intent.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 处理中间页，使用其他浏览器打开当前页面地址
 */

public class WebViewOpenWithEvent extends BaseEventReceiver {

    public WebViewOpenWithEvent() {
        super("IM_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH", "dealWebViewMenuOpenWith", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        // param must not be null; a missing or empty URL does nothing.
        String mExtendUrl = (String) param.get("key_current_url");
        if (!TextUtils.isEmpty(mExtendUrl)) {
            try {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setData(Uri.parse(mExtendUrl));
                // Failures such as no matching activity, or a context that is not an Activity and
                // has no new-task flag, are printed and swallowed.
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
