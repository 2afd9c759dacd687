package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.net.js.JsCommonBridge;

/**
 * Extends BaseView.
 */
public interface WebBridgeLoadView extends BaseView {
    /**
     * Argument order is user id, then course.
     */
    void loadWebBridge(final String uid, final String course, final JsCommonBridge jsCommonBridge);
}
