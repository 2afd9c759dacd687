/*
 * Shows an exam report as a web page. onCreate sets the layout and hands the launch intent to the
 * presenter. The ReportParamView callback callReportBridge then fills the title bar, exposes a
 * JavaScript bridge and loads the report URL built from the report parameters. A loading
 * placeholder stays up until a page finishes loading, when it is swapped for the WebView. The
 * webView field is assigned only inside that callback, so the lifecycle methods check it for null
 * before forwarding resume, pause and destroy to it. The remaining view methods pass loading,
 * toast and close requests on to the base activity or ToastUtils.
 */
package com.nd.android.slp.teacher.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.download.DownloadBiz;
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.constant.config.TestReportConfig;
import com.nd.android.slp.teacher.entity.report.ReportParamInfo;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.presenter.ReportPresenter;
import com.nd.android.slp.teacher.presenter.view.ReportParamView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.UrlUtils;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.R;

/**
 * 考试报告界面
 */
public class ExamReportActivity extends BasePActivity implements ReportParamView {
    private BaseWebView webView;
    private View loadingView;

    /**
     * Click handler for the title bar; only the back button id finishes the activity, and any
     * other view id is ignored.
     */
    private ViewRepeatClickListener backListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View view) {
            int id = view.getId();

            if (id == R.id.ibtn_back) {
                finish();
            }
        }
    };

    @Override
    protected ReportPresenter createPresenter() {
        return new ReportPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the presenter starts, because callReportBridge finds all
        // of its views with findViewById.
        setContentView(R.layout.activity_exam_report);
        ((ReportPresenter) presenter).init(getIntent());
    }

    @Override
    public void callReportBridge(ReportParamInfo reportParam, JsCommonBridge bridge) {
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        Button btnFunc = ((Button) findViewById(R.id.btn_func));
        // The title string resource is chosen from the report's test type by TestReportConfig.
        tvTitle.setText(TestReportConfig.getTestReportTitleRes(reportParam.getTest_type()));
        btnFunc.setVisibility(View.INVISIBLE);
        findViewById(R.id.ibtn_back).setOnClickListener(backListener);
        loadingView = findViewById(R.id.tv_loading);

        webView = (BaseWebView) findViewById(R.id.wv_report);
        // Registered before loadUrl, so scripts in the report page can call the bridge's exposed
        // methods under the global name slp_api from the first load on.
        webView.addJavascriptInterface(bridge, "slp_api");
        String classId = reportParam.getClass_id();
        String className = reportParam.getClass_name();
        String examId = reportParam.getExam_id();
        String testType = reportParam.getTest_type();
        String examName = reportParam.getTitle();
        String course = reportParam.getCourse();

        // The client mostly logs events and defers to the default WebViewClient behaviour; only
        // onPageFinished changes the UI.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(tag, "shouldOverrideUrlLoading url=" + url);

                // Returning the base result leaves navigation to the WebView itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.debug(tag, "onPageStarted url=" + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.debug(tag, "onPageFinished url=" + url);
                // onPageFinished can fire more than once, for example after redirects, so this
                // check swaps the placeholder for the WebView only on the first finish.
                if (loadingView.getVisibility() != View.GONE) {
                    loadingView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.debug(tag, "onReceivedError description=" + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                LogUtils.debug(tag, "onReceivedHttpAuthRequest host=" + host);
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtils.debug(tag, "onReceivedSslError error=" + error);
                // The base implementation cancels the load when an SSL error occurs.
                super.onReceivedSslError(view, handler, error);
            }
        });
        // The URL is built from six report fields; the argument order differs from the order they
        // were read, with examName passed before testType.
        webView.loadUrl(UrlUtils.getWebUrlExamReport(classId, className, examId, examName, testType, course));
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug(tag, "onDestroy ");
        // The WebView is destroyed after the base teardown; it is still null if callReportBridge
        // never ran.
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        DownloadBiz.getInstance().unregisterListener();
    }

    @Override
    public void onResume() {
        LogUtils.debug(tag, "onResume");
        super.onResume();
        if (webView != null) {
            // Resuming and pausing the WebView with the activity keeps the page's processing in
            // step with whether the screen is visible.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        LogUtils.debug(tag, "onPause");
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void showLoadingTip(int textId) {
        showLoading(textId);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showToast(int textId) {
        ToastUtils.getInstance().show(this, textId);
    }
}
