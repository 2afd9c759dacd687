/*
 * Hosts a web page whose scripts can call into the app through a JsCommonBridge object, with
 * JsBridgePresenter holding the page logic. onCreate sets the layout and hands the launching
 * intent to JsBridgePresenter.init. Views are looked up in callWebBridge, not in onCreate, so
 * titleView and webView stay null until that method runs. showWebPage and the lifecycle overrides
 * then reuse those fields. The overrides forward resume, pause and destroy to the web view only
 * once it is set.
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
import com.nd.android.slp.teacher.click.ViewRepeatClickListener;
import com.nd.android.slp.teacher.presenter.JsBridgePresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.WebBridgeView;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class CommonWebActivity extends BasePActivity implements WebBridgeView {
    private TextView titleView;
    private BaseWebView webView;

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before the presenter is initialised, since callWebBridge
        // finds its views by id in it.
        setContentView(AppResources.layout.activity_third_resource);
        ((JsBridgePresenter) presenter).init(getIntent());
    }

    /**
     * onCreate casts the presenter to JsBridgePresenter, so a subclass overriding this must still
     * return that type.
     */
    protected JsBridgePresenter newPresenter() {
        return new JsBridgePresenter();
    }

    /**
     * Binds the title bar and web view and hides the function button. It registers the bridge for
     * page scripts and installs a client that only logs and then defers to the default
     * WebViewClient behaviour. It then loads url. The fields assigned here are what showWebPage,
     * onResume, onPause and onDestroy depend on.
     */
    @Override
    public void callWebBridge(String title, String url, JsCommonBridge bridge) {
        titleView = (TextView) findViewById(AppResources.id.tv_title);
        Button btnFunc = (Button) findViewById(AppResources.id.btn_func);
        titleView.setText(title);
        btnFunc.setVisibility(View.INVISIBLE);
        findViewById(AppResources.id.ibtn_back).setOnClickListener(backClickListener);
        webView = (BaseWebView) findViewById(AppResources.id.wv_third_resource);
        // Registered before loadUrl so scripts in the first loaded page can already reach the
        // bridge as slp_api.
        webView.addJavascriptInterface(bridge, "slp_api");
        // Each override below logs the event and calls the superclass. Loading, errors, HTTP
        // authentication and SSL errors therefore keep the platform's default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.debug(tag, "shouldOverrideUrlLoading url=" + url);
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
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Depends on callWebBridge having run first, because titleView and webView are only assigned
     * there.
     */
    @Override
    public void showWebPage(String title, String url) {
        titleView.setText(title);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug(tag, "onDestroy ");
        super.onDestroy();
        // webView is null when callWebBridge never ran, so destroy is only sent to a web view that
        // was actually bound.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        LogUtils.debug(tag, "onResume");
        super.onResume();
        if (webView != null) {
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

    /**
     * Field initialisers run before onCreate, so this listener already exists when callWebBridge
     * attaches it to the back button. The id check makes only that button finish the activity.
     */
    private ViewRepeatClickListener backClickListener = new ViewRepeatClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (id == AppResources.id.ibtn_back) {
                finish();
            }
        }
    };
}
