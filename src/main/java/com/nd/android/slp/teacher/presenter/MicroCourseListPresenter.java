/*
 * Lists the teacher's micro courses in pages of 20, filtered by a status picked from tabs. init
 * must run first: it creates the course list shared with the view and a status list whose first
 * entry is the all tab, and loadStatuses then appends the statuses from the dictionary cache and
 * triggers the first load. Each request carries its own status and offset, and its result is
 * applied only if that status is still selected, so a slow response for an old tab cannot
 * overwrite the current one. Row clicks open the detail, playback, progress or questions screens.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.biz.DictCache;
import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.constant.EMicroResStatus;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.MicroCourseResponse;
import com.nd.android.slp.teacher.presenter.view.MicroCourseListView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseListPresenter extends ResourceOpenPresenter<MicroCourseListView> {
    private final int pageSize = 20;
    /**
     * Rows already received for the selected status; showCourses sets it to the answered request's
     * offset plus the size of the page received.
     */
    private int offset = 0;
    private List<MicroCourseInfo> courses;
    private List<CodeTitleInfo> statusTags;
    private CodeTitleInfo selectedStatus;
    /**
     * Set after the first response of either kind; until then, tab clicks are ignored.
     */
    private boolean hasLoaded = false;

    public void init() {
        courses = new ArrayList<>();
        statusTags = new ArrayList<>();
        // This added first tab, labelled all, is always at index 0 and is the default selection.
        statusTags.add(new CodeTitleInfo("", getView().getContext().getString(R.string.slp_all)));
        getView().showCourses(courses);
        loadStatuses();
    }

    public void loadStatuses() {
        // Selection returns to the first tab before the dictionary request, so the first course
        // load always uses it.
        selectedStatus = statusTags.get(0);
        DictCache.getInstance().getCodeList(new DictCache.DictListCallback("micro_course_status") {

            @Override
            protected void onSuccess(List<CodeTitleInfo> codeTitleInfos) {
                statusTags.addAll(codeTitleInfos);
                getView().showCodeTitles(statusTags);

                // Courses are loaded only after the tabs arrive; if the dictionary request fails,
                // only a log entry is written and no courses load.
                reloadCourses();
            }

            @Override
            protected void onFailure() {
                LogUtils.error("displayTagName", "onFail");
            }
        });
    }

    public void onCourseClick(int position) {
        final MicroCourseInfo microCourseInfo = courses.get(position);
        PageNavigator.openMicroCourseDetail(getView().getContext(), microCourseInfo);
    }

    public void onPlayClick(int position) {
        final MicroCourseInfo microCourseInfo = courses.get(position);
        // A row without content has nothing to play, so the click is ignored without a message.
        if (microCourseInfo == null || microCourseInfo.getContent() == null) {
            return;
        }
        // A status that maps to no constant also ignores the click; decoding and error only show a
        // toast, and every other status opens the content.
        EMicroResStatus status = DisplayHelper.parseEnum(EMicroResStatus.class, microCourseInfo.getStatus());
        if (status == null)
            return;
        switch (status) {
            case decoding:
                getView().showToast(R.string.slp_video_decoding);
                break;
            case error:
                getView().showToast(R.string.slp_video_decode_error);
                break;
            default:
                openResource(microCourseInfo.getContent());
                break;
        }
    }

    public void onLearningProgressClick(int position) {
        final MicroCourseInfo microCourseInfo = courses.get(position);
        PageNavigator.openLearningProgress(getView().getContext(), microCourseInfo);
    }

    public void onQuestionsClick(int position) {
        final MicroCourseInfo microCourseInfo = courses.get(position);
        // With zero questions, a toast is shown instead of opening the question screen.
        if (microCourseInfo == null || microCourseInfo.getQuestions_count() == 0) {
            getView().showToast(R.string.slp_no_questions);
            return;
        }
        PageNavigator.openMicroCourseFaqDetail(getView().getContext(), microCourseInfo);
    }

    public void onStatusTagClick(int position) {
        // Tab clicks before any response has arrived are dropped, leaving the default first tab in
        // place.
        if (hasLoaded)
            selectStatus(statusTags.get(position));
    }


    public void reloadCourses() {
        // Always restarts at offset 0, and showCourses then clears the list when the response
        // arrives.
        loadCourses(selectedStatus, 0);
    }

    public void selectStatus(CodeTitleInfo codeTitleInfo) {
        this.selectedStatus = codeTitleInfo;
        reloadCourses();
    }

    public void loadMore() {
        // Continues from the offset recorded by the last applied page, using the same selected
        // status.
        loadCourses(selectedStatus, offset);
    }

    private void loadCourses(final CodeTitleInfo codeTitleInfo, final int offset) {
        if (codeTitleInfo == null) {
            return;
        }
        getView().showLoadStatus(ELoadDataStatus.status_loading);
        TeacherApi.getTeacherMicroCourses(null, codeTitleInfo.getCode(), pageSize, offset, new HttpErrorCallback<MicroCourseResponse>() {
            @Override
            public void onSuccess(MicroCourseResponse result) {
                getView().hideLoading();
                // responses for a status that is no longer selected are dropped
                if (codeTitleInfo.getCode().equals(selectedStatus.getCode())) {
                    showCourses(offset, result);
                }
                if (!hasLoaded)
                    hasLoaded = true;
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                getView().hideLoading();
                // The error prompt appears only for the current status, but the refresh is
                // finished and the failed status is shown either way.
                if (codeTitleInfo.getCode().equals(selectedStatus.getCode())) {
                    super.onError(httpCode, errorCode, errorMsg);
                }
                getView().finishRefresh(true);
                getView().showLoadStatus(ELoadDataStatus.status_failed);
                if (!hasLoaded)
                    hasLoaded = true;
            }
        });

    }

    private void showCourses(int offset, MicroCourseResponse result) {
        // The offset comes from the answered request, not from the field. For example, a reload
        // (offset 0) returning 12 rows sets offset to 12 and reports no more; a load at offset 20
        // returning 20 rows sets it to 40 and keeps more on.
        this.offset = offset;
        boolean more = false;
        if (offset == 0) {
            courses.clear();
        }

        if (result == null || CollectionUtils.isEmpty(result.getItems())) {
            // this.offset still equals the request offset here, so the toast separates an empty
            // filter from the end of paging.
            if (this.offset == 0) {
                getView().showToast(R.string.str_no_data);
            } else {
                getView().showToast(R.string.str_no_more_data);
            }
        } else {
            final int count = result.getItems().size();
            this.offset += count;
            more = count >= pageSize;
            courses.addAll(result.getItems());
        }

        // The check covers the whole list, so an empty later page shown below earlier rows does
        // not switch the view to nodata.
        if (CollectionUtils.isEmpty(courses)) {
            getView().showLoadStatus(ELoadDataStatus.status_nodata);
        }
        getView().finishRefresh(more);
        getView().refreshCourses();
    }
}
