package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkResultInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

import java.util.List;

/**
 * Not a BaseView. Its showCompleteMarkTip takes a message String, while BaseView's takes an int id.
 */
public interface PaperMarkResultView {
    /**
     * The result list and the hasGotResults flag always arrive together in one call.
     */
    void showStudentResults(List<StuMarkResultInfo> stuSummaries, boolean hasGotResults);
    void showCompleteMarkDialog();
    void showCompleteMarkTip(String errorMessage);
    void closePage();
    void showCompleteMarkResult(boolean editable);
    /**
     * Gets both the paper and the question, so the implementer needs no stored paper.
     */
    void initViews(PaperInfo paper, QuestionInfo question);
    void returnToStudent(String studentId);
}
