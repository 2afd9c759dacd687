/*
 * Declares the calls for a paper summary screen. It does not extend BaseView, so it declares its
 * own context getter and closePage.
 */
package com.nd.android.slp.teacher.presenter.view;

import android.content.Context;

import com.nd.android.slp.teacher.constant.QuestionMarkStatus;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.PaperSummaryInfo;
import com.nd.android.slp.teacher.entity.question.QuestionInfo;

import java.util.HashMap;
import java.util.List;

public interface PaperSummaryView {
    Context getViewContext();

    void showPaperSummary(PaperInfo paper, PaperSummaryInfo paperSummary);
    void closePage();
    /**
     * markStatusHashMap is keyed by String and passed apart from the questions list. The parameter
     * type is HashMap, not Map.
     */
    void showQuestionMarkStatus(List<QuestionInfo> questions, HashMap<String, QuestionMarkStatus> markStatusHashMap);
}
