package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.service.FaqQuestionInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;

import java.util.List;

/**
 * Does not extend BaseView.
 */
public interface FaqView {
    void showFaqQuestions(List<FaqQuestionInfo> faqQuestionInfos);
    void finishRefresh(boolean hasMoreData);
    void showFaqLoadStatus(ELoadDataStatus loadStatus);
    void showLoadingTip(int textId);
    void hideLoadingTip();
    /**
     * Gets a string resource id.
     */
    void showToast(int textId);
    /**
     * The dialog shows the courses together with the FAQ question they belong to.
     */
    void showAnswerDialog(FaqQuestionInfo faqQuestionInfo, List<MicroCourseInfo> microCourseInfos);
    void refreshFaq();

    void showError(int errorId);

    void hideLoading();

    void setViewState(int viewState);
}
