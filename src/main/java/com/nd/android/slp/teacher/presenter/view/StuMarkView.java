/*
 * Declares the calls for a student marking screen that shows a paper and a list of StuMarkInfo. It
 * does not extend BaseView, so it has its own toast, close and context methods.
 */
package com.nd.android.slp.teacher.presenter.view;

import android.content.Context;

import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.entity.mark.StuMarkInfo;

import java.util.List;

public interface StuMarkView {
    void showToast(int textId);
    void showStuPaper(PaperInfo paperInfo);
    /**
     * The marked count is recounted from this list.
     */
    void showStuMarks(List<StuMarkInfo> stuMarkInfos);
    void refreshStuMarks();
    void closePage();
    Context getViewContextForStu();
}
