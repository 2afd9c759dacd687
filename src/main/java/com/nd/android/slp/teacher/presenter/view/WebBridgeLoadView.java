package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;

/**
 * Extends BaseView.
 */
public interface WebBridgeLoadView extends BaseView {
    /**
     * Argument order is page, then callback. This is the reverse of WebBridgeView.showWebPage.
     */
    void loadWebBridge(final String jsp, final String callback, final JsCommonBridge jsCommonBridge);
}
