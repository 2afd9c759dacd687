package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;

public interface WebBridgeView extends BaseView {
    /**
     * Argument order is title, then URL.
     */
    void showWebPage(final String title, final String url);
    /**
     * Same argument order as showWebPage, plus the bridge: title, URL, bridge.
     */
    void callWebBridge(final String title, final String url, final JsCommonBridge jsCommonBridge);
}
