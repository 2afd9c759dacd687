/*
 * Copies the current web page URL from the params to the system clipboard as plain text labelled
 * url.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 处理中间页复制当前页面地址
 */

public class WebViewCopyMenuEvent extends BaseEventReceiver {
    /**
     * Looked up from the application context on first use and kept for later calls.
     */
    private ClipboardManager clipboardManager;

    public WebViewCopyMenuEvent() {
        super("IM_WEB_VIEW_MENU_EVENT_NAME_COPY", "dealWebViewMenuCopy", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        if (context != null) {
            // A non-null param is required here; an empty or missing URL leaves the clipboard
            // untouched.
            String currentUrl = (String) param.get("key_current_url");
            if (!TextUtils.isEmpty(currentUrl)) {
                if (null == clipboardManager) {
                    clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                }

                ClipData clipData = ClipData.newPlainText("url", currentUrl);
                clipboardManager.setPrimaryClip(clipData);
            }
        }
        return null;
    }
}
