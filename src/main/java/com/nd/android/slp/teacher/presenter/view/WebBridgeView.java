package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;

public interface WebBridgeView extends BaseView {
    /**
     * Argument order is callback, then URL. WebBridgeLoadView.loadWebBridge puts the page first.
     */
    void showWebPage(final String callback, final String jspUrl);
    /**
     * Same argument shape as JsBridgeView.callJsBridge: callback, argument string, bridge.
     */
    void callWebBridge(final String callback, final String args, final JsCommonBridge jsCommonBridge);
}
