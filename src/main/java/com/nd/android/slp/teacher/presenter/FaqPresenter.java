/*
 * Pages FAQ questions for one status filter through TeacherApi, requesting pageSize items at a
 * time and collecting them in a single list that the view displays. requestPage records the status
 * and start index at call time. onPageLoaded then replaces the list for a first page or appends to
 * it otherwise, advances offset and tells the view whether more pages exist. A response that
 * arrives after the status has changed is discarded. For a selected question, the presenter also
 * fetches the teacher's micro courses to open an answer dialog, and postAnswer submits one answer
 * and then reloads the first page.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.service.FaqQuestionAnswerErrorInfo;
import com.nd.android.slp.teacher.entity.service.FaqQuestionAnswerInfo;
import com.nd.android.slp.teacher.entity.service.FaqQuestionInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.FaqQuestionResponse;
import com.nd.android.slp.teacher.net.response.MicroCourseResponse;
import com.nd.android.slp.teacher.presenter.view.FaqView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

public class FaqPresenter extends WeakViewPresenter<FaqView> {

    /**
     * The current status filter. A response requested under a different status is ignored when it
     * arrives.
     */
    private String status;

    /**
     * Start index of the next page. It grows by the number of items each loaded page returns.
     */
    private int offset = 0;
    /**
     * The number of items requested per page. A page shorter than this marks the end of the data.
     */
    private int pageSize = 20;

    private List<FaqQuestionInfo> faqQuestions;
    /**
     * The current teacher's micro courses, filled by showQuestionDetail and passed to the answer
     * dialog.
     */
    private List<MicroCourseInfo> microCourses;

    /**
     * Sets status and shows an empty list without making a request. faqQuestions must be created
     * here before any page arrives, because onPageLoaded clears and appends to it. offset is
     * reset to 0.
     */
    public void resetForStatus(String newStatus) {
        status = newStatus;
        offset = 0;
        faqQuestions = new ArrayList<>();
        getView().showFaqQuestions(faqQuestions);
    }

    public void loadFirstPage() {
        requestPage(status, 0);
    }

    /**
     * The list is not cleared here; it is cleared only when the first page for the new status
     * arrives.
     */
    public void switchStatus(String newStatus) {
        status = newStatus;
        loadFirstPage();
    }

    /**
     * Requests from offset, which onPageLoaded has already moved past the items loaded so far.
     */
    public void loadMore() {
        requestPage(status, offset);
    }

    /**
     * The parameters shadow the fields, so the callbacks see the status and offset in use when the
     * request was made and compare that status with the current one.
     */
    private void requestPage(final String status, final int offset) {
        getView().showFaqLoadStatus(ELoadDataStatus.status_loading);
        TeacherApi.getFaqQuestions(status, pageSize, offset, new HttpErrorCallback<FaqQuestionResponse>() {
            @Override
            public void onSuccess(FaqQuestionResponse FaqQuestionResponse) {
                // A response whose status is no longer current is dropped, but refreshFaq is still
                // called either way.
                if (status.equals(FaqPresenter.this.status)) {
                    onPageLoaded(offset, FaqQuestionResponse);
                }
                getView().refreshFaq();
            }

            @Override
            public void onError(int httpStatus, String errorCode, String errorMsg) {
                getView().refreshFaq();
                // The error prompt appears only for the current status; the refresh finish and the
                // failed load status are shown regardless.
                if (status.equals(FaqPresenter.this.status)) {
                    super.onError(httpStatus, errorCode, errorMsg);
                }
                getView().finishRefresh(true);
                getView().showFaqLoadStatus(ELoadDataStatus.status_failed);
            }
        });
    }

    private void onPageLoaded(int startIndex, FaqQuestionResponse FaqQuestionResponse) {
        // Sets offset to the page start before adding this page's size. For example, a page at
        // start 20 with 20 items leaves offset at 40.
        this.offset = startIndex;

        if (startIndex == 0) {
            faqQuestions.clear();
        }

        boolean hasMoreData = false;
        // For a null or empty response, the message depends on whether this was the first page.
        // hasMoreData stays false, so the view stops paging.
        if (FaqQuestionResponse == null || CollectionUtils.isEmpty(FaqQuestionResponse.getItems())) {
            if (offset == 0) {
                getView().showError(R.string.str_no_data);
            } else {
                getView().showError(R.string.str_no_more_data);
            }
        } else {
            int pageSize = FaqQuestionResponse.getItems().size();
            offset += pageSize;
            // A full page suggests that more may follow; for example, 12 items against a page size
            // of 20 ends paging.
            hasMoreData = pageSize >= this.pageSize;
            faqQuestions.addAll(FaqQuestionResponse.getItems());
        }

        // The no-data state is shown only when the whole list is still empty after this page.
        if (CollectionUtils.isEmpty(faqQuestions)) {
            getView().showFaqLoadStatus(ELoadDataStatus.status_nodata);
        }

        getView().finishRefresh(hasMoreData);
        getView().hideLoading();
    }

    /**
     * Fetches up to 8 of the current teacher's micro courses, then opens the answer dialog for the
     * question at position in the loaded list.
     */
    public void showQuestionDetail(final int position) {
        getView().setViewState(R.string.str_data_dealing);

        long currentUid = DisplayHelper.getCurrentUid();
        // Without a positive uid, no request is made and the loading state is simply cleared.
        if (currentUid > 0) {
            TeacherApi.getTeacherMicroCourses2(String.valueOf(currentUid), 8,
                    0, new HttpErrorCallback<MicroCourseResponse>() {
                        @Override
                        public void onSuccess(MicroCourseResponse microCourseResponse) {
                            getView().hideLoading();
                            microCourses = microCourseResponse.getItems();
                            FaqQuestionInfo faqQuestionInfo = faqQuestions.get(position);
                            getView().showAnswerDialog(faqQuestionInfo, microCourses);
                            getView().refreshFaq();
                        }

                        @Override
                        public void onError(int httpStatus, String errorCode, String errorMsg) {
                            super.onError(httpStatus, errorCode, errorMsg);
                            getView().hideLoading();
                            getView().refreshFaq();
                        }
                    });
        } else {
            getView().hideLoading();
        }
    }

    /**
     * Wraps one answer, built from the question's id, answer text and referenced micro course id,
     * in a list for the batch endpoint.
     */
    public void postAnswer(FaqQuestionInfo faqQuestionInfo) {
        List<FaqQuestionAnswerInfo> list = new ArrayList<>();
        FaqQuestionAnswerInfo info = new FaqQuestionAnswerInfo();
        info.setQuestion_id(faqQuestionInfo.getQuestion_id());
        info.setAnswer_content(faqQuestionInfo.getAnswer_content());
        info.setRefer_micro_class_id(faqQuestionInfo.getRefer_micro_course_id());
        list.add(info);

        getView().setViewState(R.string.str_data_dealing);
        TeacherApi.postFaqQuestionAnswers(list, new HttpErrorCallback<List<FaqQuestionAnswerErrorInfo>>() {
            @Override
            public void onSuccess(List<FaqQuestionAnswerErrorInfo> postAnswerErrorList) {
                getView().hideLoading();
                getView().refreshFaq();
                getView().showError(R.string.slp_post_answer_success);
                // Reloading from offset 0 clears and refills the list under the current status.
                loadFirstPage();
            }

            @Override
            protected int getErrorPromptResId(String code) {
                return R.string.slp_post_answer_failed;
            }

            @Override
            public void onError(int httpStatus, String errorCode, String errorMsg) {
                super.onError(httpStatus, errorCode, errorMsg);
                getView().hideLoading();
                getView().refreshFaq();
            }
        });
    }
}
