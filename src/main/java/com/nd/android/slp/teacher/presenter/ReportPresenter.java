/*
 * Hosts a report web page. init first sets up DownloadBiz, then reads the ReportParamInfo from the
 * Intent and closes the view if it is missing. Otherwise the view loads the report with a
 * JsCommonBridge, and the bridge's callback sends each named message from the page to the matching
 * handle method.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.download.DownloadBiz;
import com.nd.android.slp.teacher.entity.report.ReportParamInfo;
import com.nd.android.slp.teacher.net.js.JsCallback;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.presenter.view.ReportParamView;
import com.nd.android.slp.teacher.util.LogUtils;

public class ReportPresenter extends WebBridgePresenter<ReportParamView> {
  private ReportParamInfo reportParams;
  private JsCallback jsCallback = new JsCallback() {
    @Override
    public void callNative(String type, String json) {
      LogUtils.debug(tag, "callNative type=" + type + ", json=" + json);
      // A switch on a String throws NullPointerException when type is null, so the page must
      // always send a type.
      switch (type) {
        // Two names can share a handler: both resource package messages go to
        // handleResourcePackage, and both error question messages go to handleErrorQuestion.
        case "openLearningResourcePackage":
        case "openLearningResourcePackageByQuota":
          handleResourcePackage(type, json);
          break;
        case "openErrorQuestions":
        case "openErrorQuestionsByQuota":
          handleErrorQuestion(type, json, false);
          break;
        case "openUnitTextListByCode":
          handleReportKnowledge(type, json);
          break;
        case "downloadReport":
          handleAttachDownload(type, json);
          break;
        case "operateStatusChange":
          handleOperateStatus(type, json);
          break;
        case "openNewTab":
          handleOpenLink(type, json);
          break;
        // Unknown message types are ignored beyond the debug log.
        default:
          break;
      }
    }
  };

  public void init(Intent intent) {
    // DownloadBiz is set up before the params are checked, so this happens even when the view then
    // closes.
    DownloadBiz.getInstance().init(getView().getContext());
    reportParams = (ReportParamInfo) intent.getSerializableExtra("report_param");
    if (reportParams == null) {
      getView().closeView();
      return;
    }
    getView().callReportBridge(reportParams, new JsCommonBridge(jsCallback));
  }

}
