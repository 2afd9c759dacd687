package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;

/**
 * Extends BaseView.
 */
public interface JsBridgeView extends BaseView {
    /**
     * Gets the user id, the course and the bridge object in that order.
     */
    void callJsBridge(final String uid, final String course, final JsCommonBridge jsBridge);
}
