package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Does not extend BaseView.
 */
public interface QuestionCategoryView {
    /**
     * Scores come in a map keyed by String with boxed Integer values, separate from the category
     * list.
     */
    void showQuestionMarkResults(List<QuestionCategoryInfo> questionCategoryInfos, HashMap<String, Integer> markScores);
    /**
     * isEdited comes with each score, so edited and unedited scores can be shown apart.
     */
    void initViews(String strName, boolean isEdited, float score);
    void showCompleteMarkResult(boolean enabled);
    void closePage();
    void returnToQuestion(String message);
}
