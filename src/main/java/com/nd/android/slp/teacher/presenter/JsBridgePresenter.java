/*
 * Shows a web page in a WebBridgeView and routes calls from its JavaScript to native handlers.
 * init takes the title and url from the common_title and common_url Intent extras, closes the view
 * when the url is empty, and otherwise hands the view a JsCommonBridge wrapping jsCallback.
 * callNative dispatches on the type string to handlers inherited from WebBridgePresenter or to
 * openNewTab, and ignores unknown types.
 */
package com.nd.android.slp.teacher.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.slp.teacher.net.js.JsCallback;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.presenter.view.WebBridgeView;
import com.nd.android.slp.teacher.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgePresenter extends WebBridgePresenter<WebBridgeView> {

    private String title;
    private String url;

    /**
     * Paired types share a handler, e.g. openErrorQuestions and openErrorQuestionsByQuota both
     * call handleErrorQuestion with true.
     */
    private JsCallback jsCallback = new JsCallback() {
        @Override
        public void callNative(String type, String json) {
            LogUtils.debug(tag, "callNative type=" + type + ", json=" + json);
            switch (type) {
                case "openLearningResourcePackage":
                case "openLearningResourcePackageByQuota":
                    handleResourcePackage(type, json);
                    break;
                case "openErrorQuestions":
                case "openErrorQuestionsByQuota":
                    handleErrorQuestion(type, json, true);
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
                    openNewTab(type, json);
                    break;
                default:
                    break;
            }
        }
    };

    public void init(Intent intent) {
        title = intent.getStringExtra("common_title");
        url = intent.getStringExtra("common_url");
        if (TextUtils.isEmpty(url)) {
            getView().closeView();
        } else {
            getView().callWebBridge(title, url, new JsCommonBridge(jsCallback));
        }
    }

    /**
     * Needs title and href in the JSON; if either is missing or the JSON is malformed, a
     * JSONException is thrown, printed, and nothing opens. The page is shown on the Activity's UI
     * thread, which requires the view's context to be an Activity, and the view is checked again
     * inside run because it may be gone by then.
     */
    protected void openNewTab(String type, String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            final String title = jsonObject.getString("title");
            final String href = jsonObject.getString("href");
            WebBridgeView view = getView();
            if (view == null) return;
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().showWebPage(title, href);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
