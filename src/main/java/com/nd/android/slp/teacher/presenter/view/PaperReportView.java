package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Stand-alone report contract that does not extend BaseView.
 */
public interface PaperReportView {
    void showToast(int textId);
    void showPaperReport(PaperInfo paperInfo);
    void finishPage();

    void closePage();
    /**
     * The standard answer and typical fault counts are plain ints passed alongside the question
     * they belong to.
     */
    void showQuestionResult(QuestionInfo question, int standardAnswerCount, int typicalFaultCount);
}
