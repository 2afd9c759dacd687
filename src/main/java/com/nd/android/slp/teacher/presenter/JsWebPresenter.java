/*
 * Sets up a web page's JavaScript bridge for the signed-in teacher and routes the page's native
 * calls by type. initPage checks the current uid and fetches the UserInfo through MarkManager. It
 * then hands the view the uid, the user's course and a JsCommonBridge wrapping jsCallback. Calls
 * coming back from the page reach jsCallback, which dispatches three type strings to inherited
 * handlers.
 */
package com.nd.android.slp.teacher.presenter;

import android.os.Bundle;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.js.JsCallback;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.presenter.view.JsBridgeView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class JsWebPresenter extends WebBridgePresenter<JsBridgeView> {

    private UserInfo user;

    public void initPage(Bundle bundle) {
        final long uid = DisplayHelper.getCurrentUid();
        // With a uid of zero or below, only a toast is shown and no request is made.
        if (uid > 0) {
            // 获取UserInfo
            getView().showLoadingTip(AppResources.string.str_init_data_master);
            MarkManager.getInstance().getUser(new HttpErrorCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo result) {
                    getView().hideLoading();
                    user = result;
                    // The bridge is only set up when a user arrives; a null result just hides the
                    // loading tip.
                    if (user != null) {
                        getView().callJsBridge(String.valueOf(uid), user.getCourse(), new JsCommonBridge(jsCallback));
                    }
                }

                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    super.onError(httpCode, errorCode, errorMsg);
                    getView().hideLoading();
                }
            });
        } else {
            getView().showToast(AppResources.string.str_cannot_get_userinfo);
        }
    }

    /**
     * Assigned in a field initializer, so it already exists when initPage builds the bridge.
     */
    private JsCallback jsCallback = new JsCallback() {
        @Override
        public void callNative(String type, String json) {
            LogUtils.debug(tag, "callNative type=" + type + ", json=" + json);
            // Types other than these three are logged and otherwise ignored.
            switch (type) {
                case "openLearningResourcePackage":
                    handleResourcePackage(type, json);
                    break;
                case "downloadReport":
                    handleAttachDownload(type, json);
                    break;
                case "operateStatusChange":
                    handleOperateStatus(type, json);
                    break;
            }
        }
    };
}
