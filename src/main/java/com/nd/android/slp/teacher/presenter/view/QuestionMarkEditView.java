package com.nd.android.slp.teacher.presenter.view;

import android.content.Context;

import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Not a BaseView. It gives a Context for marking through getContextForMark.
 */
public interface QuestionMarkEditView {
    void showLoadingTip(int textId);
    /**
     * Gets the student index and the question index as separate ints, plus the student id, the
     * question and its mark.
     */
    void showQuestionMarkDetail(int studentIndex, int questionIndex, String studentId, QuestionInfo question, QuestionMarkInfo mark);
    /**
     * The student total and the question total are given as ints.
     */
    void showTotals(int totalStudent, int totalQuestion);
    void showCollectionItem(CollectionItemInfo collection);
    void openMarkResult();
    Context getContextForMark();
    void finishMarking();
    void hideLoadingTip();
    void initViews();

    /**
     * Cancelling a collect and collecting report their results through separate calls.
     */
    void showCancelCollectResult(boolean success);

    void showCollectResult(boolean success);
}
