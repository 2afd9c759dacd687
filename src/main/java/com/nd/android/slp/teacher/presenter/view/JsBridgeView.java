package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;

/**
 * Extends BaseView.
 */
public interface JsBridgeView extends BaseView {
    /**
     * Gets the callback name, the argument string and the bridge object in that order.
     */
    void callJsBridge(final String callback, final String arg, final JsCommonBridge jsBridge);
}
