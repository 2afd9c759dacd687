/*
 * Extends BaseView with calls to show a list of micro course question answers, reload them and
 * report the load status as an ELoadDataStatus.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.service.MicroCourseQuestionAnswerInfo;

import java.util.List;

public interface MicroCourseQuestionView extends BaseView {
    void showAnswers(List<MicroCourseQuestionAnswerInfo> answers);
    /**
     * Ending the refresh is separate from the load status.
     */
    void finishRefresh(boolean hasMoreData);
    void reloadAnswers();
    void showLoadStatus(ELoadDataStatus loadStatus);
}
