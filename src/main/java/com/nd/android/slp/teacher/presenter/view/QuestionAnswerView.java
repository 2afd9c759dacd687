/*
 * Declares the calls for a screen that shows one question with its answer mark at a given index.
 * It does not extend BaseView, so it has its own loading, toast and close methods.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

public interface QuestionAnswerView {
    /**
     * Gets the student id and the question total.
     */
    void initViews(String studentId, int questionTotal);
    void showAnswerMark(int questionIndex, QuestionInfo question, QuestionEleanMarkInfo paperMark);
    void showLoadingTip(int textId);
    void hideLoadingTip();
    void showToast(int textId);
    void closePage();
}
