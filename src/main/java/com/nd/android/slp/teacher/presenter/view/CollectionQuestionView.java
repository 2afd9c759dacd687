/*
 * Declares the calls for a screen that shows one collected question at a time. It does not extend
 * BaseView, so it declares its own showToast and closePage.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.CollectionItemInfo;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionEleanMarkInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

public interface CollectionQuestionView {
    void setResultCode(int resultCode);
    /**
     * index and count are separate ints, passed with the question, its collection item and its
     * mark.
     */
    void showCollectedQuestion(int index, int count, QuestionInfo question, CollectionItemInfo collectionItemInfo, QuestionEleanMarkInfo mark);

    void showCollectionPaper(PaperInfo paperInfo);
    void closePage();
    /**
     * Gets a string resource id, not an index.
     */
    void showToast(int textId);
}
