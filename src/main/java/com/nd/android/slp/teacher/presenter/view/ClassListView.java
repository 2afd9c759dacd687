package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.ClassInfo;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.creativework.CreativeworkSummaryInfo;
import com.nd.android.slp.teacher.presenter.CreativeworkPresenter.GradeSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseView.
 */
public interface ClassListView extends BaseView {
    void refreshCreativeworks();
    void showLoadStatus(ELoadDataStatus loadStatus);
    /**
     * Requires a concrete ArrayList, so a plain List must be copied or cast before the call.
     */
    void showGradeSelectDialog(ArrayList<ClassInfo> classInfos, GradeSelectListener listener);
    void showCreativeworkList(List<CreativeworkSummaryInfo> creativeworkSummaryInfos);
    /**
     * Takes a boxed Boolean, so null compiles. A null leaves the pull mode as it is.
     */
    void finishRefresh(Boolean hasMoreData);
    /**
     * The status and grade CodeTitleInfo lists are passed in one call.
     */
    void showCodeTitles(List<CodeTitleInfo> codeTitleInfos, List<CodeTitleInfo> gradeInfos);
}
