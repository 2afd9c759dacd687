/*
 * Shares the current page's URL and title through CommonUtils.shareLink, passing the module's
 * share string resource as the last argument.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 处理中间页分享事件
 */

public class WebViewShareEvent extends BaseEventReceiver {
    public WebViewShareEvent() {
        super("IM_WEB_VIEW_MENU_EVENT_NAME_SHARE", "dealWebViewMenuShare", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        if (context != null && param != null) {
            try {
                String currentUrl = (String) param.get("key_current_url");
                String currentTitle = (String) param.get("key_current_title");
                // Null URL or title values are passed on unchanged; any exception from the share
                // is printed and swallowed.
                CommonUtils.shareLink(context, currentUrl, currentTitle, context.getString(R.string.im_chat_share));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
