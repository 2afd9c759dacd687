package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.service.TeacherPerformanceInfo;

/**
 * Does not extend BaseView.
 */
public interface TeacherPerformanceView {
    /**
     * The loading text is given as an int id, not as text.
     */
    void showLoadingTip(int textId);
    void showPerformance(TeacherPerformanceInfo teacherPerformanceInfo);
    void hideLoadingTip();
}
