/*
 * Hosts a knowledge map web page inside a BaseWebView, as the view of a KnowledgeMapPresenter.
 * onCreateView finds the web view, then passes the arguments bundle to the presenter's init.
 * loadWebBridge registers a JsCommonBridge object as slp_api and loads a URL built from the user
 * id and course, so page scripts can call into the bridge. The fragment's resume, pause and
 * destroy-view callbacks are passed on to the web view, so it pauses and is destroyed along with
 * the fragment's view.
 */
package com.nd.android.slp.teacher.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.presenter.KnowledgeMapPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.WebBridgeLoadView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.UrlUtils;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.sdp.android.slp.teacher.res.R;

public class KnowledgeMapFragment extends BaseFragment implements WebBridgeLoadView {

    private BaseWebView webView;

    @Override
    protected WeakViewPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 创建
     */
    public static KnowledgeMapFragment newInstance() {
        KnowledgeMapFragment fragment = new KnowledgeMapFragment();
        // An empty bundle still makes getArguments return non-null when onCreateView passes it to
        // init.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_map, container, false);

        // initViews must run before init, because loadWebBridge writes into webView.
        initViews(view);

        ((KnowledgeMapPresenter) presenter).init(getArguments());

        return view;
    }

    /**
     * 此方法需要在 view 初始化完成后运行
     *
     * @param v view
     */
    protected void initViews(View v) {
        webView = (BaseWebView) v.findViewById(R.id.wv_knowledge_map);
    }

    @Override
    public void onResume() {
        LogUtils.debug(tag, "onResume");
        super.onResume();

        if (webView != null) {
            // Resumes the page processing that onPause suspended.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        LogUtils.debug(tag, "onPause");
        super.onPause();

        if (webView != null) {
            // Pauses the web view while the fragment is not in the foreground.
            webView.onPause();
        }
    }

    @Override
    public void onStop() {
        LogUtils.debug(tag, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        LogUtils.debug(tag, "onDestroyView");
        super.onDestroyView();
        // destroy runs after super.onDestroyView. The field keeps the destroyed instance until the
        // next onCreateView finds a new view.
        if (webView != null) {
            webView.destroy();
        }
    }

    // 加载WebView时传一个JsCommonBridge对象进来JS可以调用JsCommonBridge这个类的方法
    @Override
    public void loadWebBridge(String uid, String course, JsCommonBridge api) {
        // The interface is added before loadUrl so that it is available to the page this call
        // loads.
        webView.addJavascriptInterface(api, "slp_api");
        webView.loadUrl(UrlUtils.getWebUrlKnowledge(uid, course));
    }

    protected KnowledgeMapPresenter newPresenter() {
        return new KnowledgeMapPresenter();
    }

    @Override
    public void showLoadingTip(int stringId) {
        ((BasePActivity) getActivity()).showLoading(stringId);
    }

    @Override
    public void hideLoading() {
        ((BasePActivity) getActivity()).hideLoadingDialog();
    }

    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void showToast(int stringId) {
        ToastUtils.getInstance().show(getActivity(), stringId);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public Context getContext() {
        return getHostActivity();
    }
}
