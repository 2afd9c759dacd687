package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Does not extend BaseView.
 */
public interface QuestionAnswerView {
    /**
     * The answer text comes before its number here, while showAnswerMark takes the number first.
     */
    void initViews(String answer, int number);
    void showAnswerMark(int number, QuestionInfo question, QuestionEleanMarkInfo paperMark);
    void showLoadingTip(int count);
    void hideLoadingTip();
    void showToast(int position);
    void closePage();
}
