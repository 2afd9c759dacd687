/*
 * Lists recommended unit tests for a report and opens the report page of a chosen test. initData
 * needs the report params from the intent; loadCourse then fetches the user's course, hands the
 * view the course and the shared unittests list, and starts the first request. Each request
 * appends its results to unittests and asks the view to reload. The load status is shown as
 * loading, no data or failed.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.params.BaseReportKnowledgeParams;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.UnitTestView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.UrlUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class UnittestListPresenter extends WeakViewPresenter<UnitTestView> {

    /**
     * Sent as the page size on every request.
     */
    private final int pageSize = 5;

    private List<UnittestInfo> unittests;

    private BaseReportKnowledgeParams reportParams;
    private String course;

    public void initData(Intent intent) {
        reportParams = (BaseReportKnowledgeParams) intent.getSerializableExtra("web_param");
        if (reportParams == null) {
            getView().closeView();
        } else {
            // Created before loadCourse so that the view receives this list object in
            // showUnitTests, and later requests add to it.
            unittests = new ArrayList<>();
            loadCourse();
        }
    }

    public void openUnittest(int position, UnittestInfo item) {
        String title = item.getTitle();
        // The URL takes the user and course from reportParams, not the course field loaded in
        // loadCourse.
        String url = UrlUtils.getWebUrlUnittestReport(item.getId(),
                item.getTitle(), "UNITTEST", reportParams.getUser_id(), reportParams.getCourse());
        PageNavigator.openCommonWeb(getView().getContext(), title, url);
    }

    private void loadCourse() {
        MarkManager.getInstance().getUser(new HttpErrorCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                course = result.getCourse();
                // The list is still empty here; results come later through reloadUnitTests.
                getView().showUnitTests(course, unittests);
                loadMore();
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
            }
        });
    }

    public void loadMore() {
        requestUnittests();
    }

    private void requestUnittests() {
        getView().showLoadStatus(ELoadDataStatus.status_loading);
        TeacherApi.getRecommendUnittests(reportParams.getCode(), reportParams.getUser_id(),
                pageSize, new HttpErrorCallback<List<UnittestInfo>>() {
                    @Override
                    public void onSuccess(List<UnittestInfo> result) {
                        unittests.addAll(result);
                        // getView can return null by the time the response arrives, so each view
                        // call here is guarded.
                        if (getView() != null) {
                            getView().reloadUnitTests();
                        }
                        // No data is shown only when nothing has been collected across all
                        // requests, not when a single request returns nothing.
                        if (CollectionUtils.isEmpty(unittests) && getView() != null) {
                            getView().showLoadStatus(ELoadDataStatus.status_nodata);
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        super.onError(httpCode, errorCode, errorMsg);
                        if (getView() != null) {
                            getView().showLoadStatus(ELoadDataStatus.status_failed);
                        }
                    }

                    @Override
                    protected int getErrorPromptResId(String errorCode) {
                        return AppResources.string.slp_get_recommend_unittest_data_failed;
                    }
                });
    }
}
