package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

import java.util.List;

/**
 * Not a BaseView.
 */
public interface PaperMarkResultView {
    /**
     * The result list and the canCompleteMark flag always arrive together in one call.
     */
    void showStudentResults(List<StuMarkResultInfo> stuSummaries, boolean canCompleteMark);
    void showCompleteMarkDialog();
    void showCompleteMarkTip(String questionId);
    void closePage();
    void showCompleteMarkResult(boolean success);
    /**
     * Gets both the paper and the question, so the implementer needs no stored paper.
     */
    void initViews(PaperInfo paper, QuestionInfo question);
    void returnToStudent(String studentId);
}
