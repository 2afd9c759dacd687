package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.mark.QuestionMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

/**
 * Does not extend BaseView.
 */
public interface QuestionMarkCollectionView {
    void showQuestionMark(int index, QuestionInfo question, QuestionMarkInfo mark);
    void showCollectionItem(final CollectionItemInfo collectionItemInfo);
    void showCancelCollectResult(boolean success);
    /**
     * Gets the student id and the question total.
     */
    void initViews(final String studentId, final int total);
    void showCollectResult(boolean success);
    void openMarkResult();
    /**
     * Gets a string resource id. hideLoadingTip hides the dialog again.
     */
    void showLoadingTip(int textId);
    void hideLoadingTip();
    void closePage();
}
