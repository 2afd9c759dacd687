package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Does not extend BaseView, so an implementer exposes no host context or error hook through this
 * type.
 */
public interface PaperQuestionView {
    void showStudentTotal(int studentTotal);
    /**
     * Takes the same four arguments as showNextQuestionMark, so a caller can pass one set of values to
     * either method.
     */
    void showQuestionMark(int studentIndex, String studentId, QuestionInfo question, QuestionEleanMarkInfo mark);
    void showPaper(PaperInfo paperInfo);
    void closePage();
    void showToast(int textId);
    /**
     * Mirrors showQuestionMark's parameter list.
     */
    void showNextQuestionMark(final int studentIndex, final String studentId, final QuestionInfo question, final QuestionEleanMarkInfo mark);
}
