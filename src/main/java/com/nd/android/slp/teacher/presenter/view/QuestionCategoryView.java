package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Does not extend BaseView.
 */
public interface QuestionCategoryView {
    /**
     * Mark results come in a map keyed by question id with boxed Integer values, separate from the
     * category list.
     */
    void showQuestionMarkResults(List<QuestionCategoryInfo> questionCategoryInfos, HashMap<String, Integer> markResults);
    /**
     * completeMark comes with the score, so a score is shown only once marking is complete.
     */
    void initViews(String studentId, boolean completeMark, float score);
    void showCompleteMarkResult(boolean success);
    void closePage();
    void returnToQuestion(String questionId);
}
