/*
 * Hosts a web view that shows a student's ability report, with JsWebPresenter deciding what to
 * load. onCreateView finds the web view and hands the fragment arguments to the presenter's
 * initPage. The page itself is loaded in callJsBridge, which registers the given bridge object and
 * opens the report URL for a uid and cname. Lifecycle callbacks pause, resume and destroy the web
 * view, and onDestroyView also unregisters the download listener.
 */
package com.nd.android.slp.teacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.slp.teacher.activity.base.BasePActivity;
import com.nd.android.slp.teacher.biz.download.DownloadBiz;
import com.nd.android.slp.teacher.presenter.JsWebPresenter;
import com.nd.android.slp.teacher.presenter.WeakViewPresenter;
import com.nd.android.slp.teacher.presenter.view.JsBridgeView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.UrlUtils;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.widget.webview.BaseWebView;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class StudentReportFragment extends BaseFragment implements JsBridgeView {
    private BaseWebView webView;

    @Override
    protected WeakViewPresenter createPresenter() {
        return createPresenter16();
    }

    public static StudentReportFragment newInstance() {
        StudentReportFragment fragment = new StudentReportFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(tag, "onCreateView");
        View view = inflater.inflate(AppResources.layout.fragment_student_report, container, false);
        initView(view);
        ((JsWebPresenter)presenter).initPage(getArguments());
        return view;
    }

    protected void initView(View v){
        webView = (BaseWebView)v.findViewById(AppResources.id.wv_report);
    }

    @Override
    public void onResume() {
        LogUtils.debug(tag, "onResume");
        super.onResume();
        // Forwarding resume and pause lets the web view restart and suspend its page work together
        // with the fragment.
        if(webView != null){
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        LogUtils.debug(tag, "onPause");
        super.onPause();
        if(webView != null){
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
        // The web view is released together with the fragment's view, and the download listener is
        // dropped at the same point.
        if(webView!=null){
            webView.destroy();
        }
        DownloadBiz.getInstance().unregisterListener();
    }

    protected JsWebPresenter createPresenter16(){
        return new JsWebPresenter();
    }

    @Override
    public void callJsBridge(String uid, String cname, JsCommonBridge jsBridge) {
        // The bridge is added before loadUrl so that the loaded page can reach it under the name
        // slp_api.
        webView.addJavascriptInterface(jsBridge, "slp_api");
        webView.loadUrl(UrlUtils.getWebUrlAbilityReport(uid,cname));
    }

    @Override
    public void showLoadingTip(int resId) {
        ((BasePActivity)getActivity()).showLoading(resId);
    }

    @Override
    public void hideLoading() {
        ((BasePActivity)getActivity()).hideLoadingDialog();
    }

    /**
     * Gives the presenter the host activity as its context.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Closing the view ends the whole host activity, not just this fragment.
     */
    @Override
    public void closeView() {
        getActivity().finish();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.getInstance().show(getActivity(),resId);
    }


}
