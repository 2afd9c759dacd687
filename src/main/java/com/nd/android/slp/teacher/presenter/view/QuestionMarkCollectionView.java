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
    void showCancelCollectResult(boolean buttonEnabled);
    /**
     * Text comes before the index here, while showQuestionMark takes the index first.
     */
    void initViews(final String text, final int index);
    void showCollectResult(boolean loading);
    void openMarkResult();
    /**
     * Removal is by position only. A separate hideLoadingTip call is also available.
     */
    void showLoadingTip(int position);
    void hideLoadingTip();
    void closePage();
}
