/*
 * Entry screen for the knowledge map. It fetches the current user through MarkManager, then has
 * the view load a web page with a JsCommonBridge. When the page calls native with the
 * openLearningResourcePackageByMap type, the JSON is parsed into KnowledgeMapResourceParams and
 * the resource page is opened with them.
 */
package com.nd.android.slp.teacher.presenter;

import android.os.Bundle;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.constant.AppStorageConfig;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.params.KnowledgeMapResourceParams;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.js.JsCallback;
import com.nd.android.slp.teacher.net.js.JsCommonBridge;
import com.nd.android.slp.teacher.presenter.view.WebBridgeLoadView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.app.R;

import java.io.IOException;

/**
 * 知识网络入口
 */

public class KnowledgeMapPresenter extends WeakViewPresenter<WebBridgeLoadView> {
  private UserInfo user;

  /**
   * Every call is logged, but only the openLearningResourcePackageByMap type leads to any action.
   */
  private JsCallback jsCallback = new JsCallback() {
    @Override
    public void callNative(String type, String json) {
      LogUtils.debug(tag, "callNative type=" + type + ", json=" + json);
      if ("openLearningResourcePackageByMap".equals(type)) {
        openKnowledgeMap(type, json);
      }
    }
  };

  protected void openKnowledgeMap(String type, String json) {
    KnowledgeMapResourceParams params = null;
    try {
      // A parse failure leaves params null; this is logged below and nothing is opened.
      params = AppStorageConfig.jsonMapper.readValue(json, KnowledgeMapResourceParams.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (params != null) {
      PageNavigator.openKnowledgeMapResource(getView().getContext(), params);
    } else {
      LogUtils.error(tag, type + " userKnowledgeUtsInfo is null!");
    }
  }

  public void init(Bundle bundle) {
    // Only a current uid above zero starts loading the user; otherwise a toast is shown and no
    // page loads.
    if (DisplayHelper.getCurrentUid() > 0L) {
      getView().showLoadingTip(R.string.str_init_data_master);
      MarkManager.getInstance().getUser(new HttpErrorCallback<UserInfo>() {
        @Override
        public void onSuccess(UserInfo result) {
          getView().hideLoading();
          user = result;
          // With a null user the loading tip is hidden, but no web page is loaded.
          if (user != null) {
            getView().loadWebBridge(user.getId(), user.getCourse(), new JsCommonBridge(jsCallback));
          }
        }

        @Override
        public void onError(int httpCode, String errorCode, String errorMsg) {
          super.onError(httpCode, errorCode, errorMsg);
          getView().hideLoading();
        }
      });
    } else {
      getView().showToast(R.string.str_cannot_get_userinfo);
    }
  }
}
