package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Stand-alone report contract that does not extend BaseView.
 */
public interface PaperReportView {
    void showToast(int status);
    void showPaperReport(PaperInfo paperInfo);
    void finishPage();

    void closePage();
    /**
     * Answer and score are plain ints passed alongside the question they belong to.
     */
    void showQuestionResult(QuestionInfo question, int answer, int score);
}
