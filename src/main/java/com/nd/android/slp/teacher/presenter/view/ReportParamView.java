/*
 * Extends BaseView with one call that passes report parameters together with a JsCommonBridge
 * object.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.report.ReportParamInfo;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;

public interface ReportParamView extends BaseView {
    void callReportBridge(ReportParamInfo reportParamInfo, final JsCommonBridge jsCommonBridge);
}
