package com.nd.android.slp.teacher.presenter.view;

import android.content.Context;

import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Not a BaseView. It gives a Context for marking through getContextForMark.
 */
public interface QuestionMarkEditView {
    void showLoadingTip(int index);
    /**
     * Gets the position and the question id as separate ints, plus the content, the question and
     * its mark.
     */
    void showQuestionMarkDetail(int questionPosition, int questionId, String content, QuestionInfo question, QuestionMarkInfo mark);
    /**
     * The score range is given as min and max ints. This interface does not require min to be at
     * most max.
     */
    void showTotals(int min, int max);
    void showCollectionItem(CollectionItemInfo collection);
    void openMarkResult();
    Context getContextForMark();
    void finishMarking();
    void hideLoadingTip();
    void initViews();

    /**
     * Enabling submit and the loading state are separate calls, so both can be set independently.
     */
    void showCancelCollectResult(boolean available);

    void showCollectResult(boolean show);
}
