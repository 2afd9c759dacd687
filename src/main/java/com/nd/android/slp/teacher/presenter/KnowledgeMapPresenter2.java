/*
 * Fills a two-section knowledge-map screen: section 0 lists recommended resources and section 1
 * lists recommended unit tests. Once the base class reports tags loaded, both sections are
 * requested, and each one drives its own load status by index: loading, then nodata or failed. The
 * unit-test section is requested only when the params' uts_status names the up or not_up constant;
 * otherwise the view is told no unit test is needed. The resources field keeps the last recommend
 * result, so clicks can map positions back to items.
 */
package com.nd.android.slp.teacher.presenter;

import android.text.TextUtils;

import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.EKnowledgeUtsStatus;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.params.KnowledgeMapResourceParams;
import com.nd.android.slp.teacher.entity.resource.ResourceInfo;
import com.nd.android.slp.teacher.entity.service.UnittestInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.UnitTestListView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;

public class KnowledgeMapPresenter2 extends KnowledgePresenter<KnowledgeMapResourceParams, UnitTestListView> {
    /**
     * Unit tests come as a single page of five; no further pages are ever requested.
     */
    private final int pageSize = 5;
    private List<ResourceInfo> resources;


    @Override
    void onTagsLoaded() {
        loadResources();
        loadContent();
    }

    public void loadResources() {
        getView().showLoadStatusAt(0, ELoadDataStatus.status_loading);
        // The index passed here comes back in onRecommendLoaded and onRecommendFailed, but both
        // handlers ignore it and always update section 0.
        loadRecommendResources(-1, params.getUser_id(), params.getCourse(), params.getCode(), params.getUts_status(), "", resourceLimit);
    }

    public void loadContent() {
        loadByUtsStatus();
    }

    /**
     * Positions index the list stored by the last successful recommend load; before the first
     * success, resources is null.
     */
    public void onItemClick(int position) {
        openResource(resources.get(position));
    }

    private void loadByUtsStatus() {
        final String status = params.getUts_status();
        if (!TextUtils.isEmpty(status)) {
            EKnowledgeUtsStatus eStatus;
            // valueOf throws IllegalArgumentException for a name that matches no constant;
            // catching it lets an unknown status end in the same no-unit-test message as an empty
            // one.
            try {
                eStatus = Enum.valueOf(EKnowledgeUtsStatus.class, status);
            } catch (IllegalArgumentException e) {
                eStatus = null;
            }
            if (eStatus != null)
                switch (eStatus) {
                    case up:
                    case not_up:
                        loadUnittests();
                        return;
                    // Any other recognised status also needs no unit test.
                    default:
                        getView().showNoUnitTestNeeded();
                        return;
                }
        }
        // Reached when the status is null, empty or not a known constant.
        getView().showNoUnitTestNeeded();
    }

    private void loadUnittests() {
        getView().showLoadStatusAt(1, ELoadDataStatus.status_loading);
        TeacherApi.getRecommendUnittests(params.getCode(), params.getUser_id(),
                pageSize, new HttpErrorCallback<List<UnittestInfo>>() {
                    @Override
                    public void onSuccess(List<UnittestInfo> result) {
                        // The result reaches the view before the emptiness check, so even an empty
                        // or null list is passed to showUnitTests before section 1 switches to
                        // nodata.
                        getView().showUnitTests(result);
                        if (CollectionUtils.isEmpty(result)) {
                            getView().showLoadStatusAt(1, ELoadDataStatus.status_nodata);
                        }
                    }

                    @Override
                    public void onError(int httpCode, String errorCode, String errorMsg) {
                        super.onError(httpCode, errorCode, errorMsg);
                        getView().showLoadStatusAt(1, ELoadDataStatus.status_failed);
                    }

                    @Override
                    protected int getErrorPromptResId(String errorCode) {
                        return R.string.slp_get_recommend_unittest_data_failed;
                    }
                });
    }


    @Override
    void onRecommendLoaded(int index, List<ResourceInfo> resourceInfos) {
        // The list is replaced rather than appended to, so onItemClick positions stay aligned with
        // the list the view was given.
        resources = resourceInfos;
        getView().showResourceList(params.getCode(), resources);
        if (CollectionUtils.isEmpty(resources)) {
            getView().showLoadStatusAt(0, ELoadDataStatus.status_nodata);
        }
    }

    @Override
    void onRecommendFailed(int index, String errorCode, String errorMsg) {
        getView().showLoadStatusAt(0, ELoadDataStatus.status_failed);
    }
}
