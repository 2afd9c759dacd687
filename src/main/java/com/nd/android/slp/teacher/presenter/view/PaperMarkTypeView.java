/*
 * Declares the calls for a screen that shows a paper with its PaperMarkType and a list of question
 * categories. It does not extend BaseView, so it declares its own context, loading and close
 * methods.
 */
package com.nd.android.slp.teacher.presenter.view;

import android.content.Context;

import com.nd.android.slp.teacher.constant.PaperMarkType;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.question.QuestionCategoryInfo;

import java.util.List;

public interface PaperMarkTypeView {
    void showPaperMarkType(PaperInfo paperInfo, PaperMarkType paperMarkType);
    void showCategories(List<QuestionCategoryInfo> categories);
    void clearCategories();
    void closePage();
    Context getViewContextForType();
    void showLoadingTip(int textId);

    void hideLoading();
}
