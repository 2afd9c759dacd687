/*
 * Turns JSON messages from a web page into native actions. Each handler parses the payload on the
 * calling thread, then posts navigation, a download or loading feedback to the UI thread of the
 * view's activity. Payloads that fail to parse are printed and dropped, and no action is posted.
 * The view is checked before posting and again inside most runnables, because it is weakly held
 * and may be gone by the time the runnable runs. Every handler casts the view's context to
 * Activity.
 */
package com.nd.android.slp.teacher.presenter;

import android.app.Activity;

import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.download.DownloadBiz;
import com.nd.android.slp.teacher.constant.AppStorageConfig;
import com.nd.android.slp.teacher.entity.AttachInfo;
import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;
import com.nd.android.slp.teacher.entity.params.EnhanResourceParams;
import com.nd.android.slp.teacher.entity.params.ErrorQuestionParams;
import com.nd.android.slp.teacher.entity.params.ImproveResourceParams;
import com.nd.android.slp.teacher.presenter.view.BaseView;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridgePresenter<T extends BaseView> extends WeakViewPresenter<T> {

    /**
     * The type string picks the payload class. "openLearningResourcePackageByQuota" parses improve
     * parameters and opens the improve page; any other type parses enhance parameters. The same
     * comparison is repeated after parsing to pick the cast and the page, so both checks must stay
     * in step.
     */
    protected void handleResourcePackage(final String type, String json) {
        Object requestParams = null;
        try {
            if(type.equals("openLearningResourcePackageByQuota")) {
                requestParams = AppStorageConfig.jsonMapper.readValue(json, ImproveResourceParams.class);
            } else {
                requestParams = AppStorageConfig.jsonMapper.readValue(json, EnhanResourceParams.class);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (requestParams != null) {
            // Only the page opening is posted to the UI thread; parsing has already happened on
            // the caller's thread.
            T view = getView();
            if (view == null) return;
            if(type.equals("openLearningResourcePackageByQuota")) {
                final ImproveResourceParams improveResourceParams = (ImproveResourceParams) requestParams;
                ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) PageNavigator.openImproveResource(getView().getContext(), improveResourceParams);
                    }
                });
            } else {
                final EnhanResourceParams enhanResourceParams = (EnhanResourceParams) requestParams;
                ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) PageNavigator.openEnhanResource(getView().getContext(), enhanResourceParams);
                    }
                });
            }
        } else {
            // Reached when parsing threw or returned null.
            LogUtils.error(tag, type + " examReportInfo is null!");
        }
    }

    /**
     * Parses the payload as error-question parameters and opens that page. fromExternal is passed
     * to the page as received.
     */
    protected void handleErrorQuestion(final String type, String json, final boolean fromExternal){
        ErrorQuestionParams requestParams = null;
        try {
            requestParams = AppStorageConfig.jsonMapper.readValue(json, ErrorQuestionParams.class);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (requestParams != null) {
            final ErrorQuestionParams finalRequestParams = requestParams;
            T view = getView();
            if (view == null) return;
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) PageNavigator.openErrorQuestion(getView().getContext(), finalRequestParams, fromExternal);
                }
            });
        }
    }

    /**
     * The payload is read as base report-knowledge parameters and opens the recommended unit-test
     * page with them.
     */
    protected void handleReportKnowledge(final String type, String json) {
        BaseReportKnowledgeParams requestParams = null;
        try {
            requestParams = AppStorageConfig.jsonMapper.readValue(json, BaseReportKnowledgeParams.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (requestParams != null) {
            final BaseReportKnowledgeParams params = requestParams;
            T view = getView();
            if (view == null) return;
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) PageNavigator.openRecommendUnittest(getView().getContext(), params);
                }
            });
        }
    }

    protected void handleAttachDownload(final String type, final String json) {
        // The download helper is initialised with the view's context before parsing, even when the
        // JSON later turns out to be invalid. A call that comes after the view is gone does nothing.
        T view = getView();
        if (view == null) return;
        DownloadBiz.getInstance().init(view.getContext());
        AttachInfo attachinfo = null;
        try {
            attachinfo = AppStorageConfig.jsonMapper.readValue(json, AttachInfo.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (attachinfo != null) {
            // Downloads go into the report folder under the app storage directory. This runnable
            // does not check the view again, since it uses only the download helper.
            final String downloadPath = AppStorageConfig.storageDirectory + "report/";
            final AttachInfo finalAttachInfo = attachinfo;
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadBiz.getInstance().startDownload(2, downloadPath, finalAttachInfo);
                }
            });
        }
    }

    /**
     * operate_status "start" shows the preparing tip, while "error" and "end" hide loading and
     * show a matching toast; any other value is ignored. If the key is missing, getString throws
     * JSONException, which is printed, and nothing is posted.
     */
    protected void handleOperateStatus(String type, final String json) {
        try {
            final JSONObject object = new JSONObject(json);
            final String status = object.getString("operate_status");

            T view = getView();
            if (view == null) return;
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        switch (status) {
                            case "start":
                                getView().showLoadingTip(AppResources.string.slp_prepare_report);
                                break;
                            case "error":
                                getView().hideLoading();
                                getView().showToast(AppResources.string.slp_prepare_report_error);
                                break;
                            case "end":
                                getView().hideLoading();
                                getView().showToast(AppResources.string.slp_prepare_report_success);
                                break;
                        }
                    }
                }
            });

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Both "title" and "href" must be present. If either is missing, getString throws before
     * anything is posted and no page opens.
     */
    protected void handleOpenLink(String type, String json) {
        try {
            JSONObject object = new JSONObject(json);
            final String title = object.getString("title");
            final String href = object.getString("href");

            T view = getView();
            if (view == null) return;
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(getView() != null) {
                        PageNavigator.openCommonWeb(getView().getContext(), title, href);
                    }
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
