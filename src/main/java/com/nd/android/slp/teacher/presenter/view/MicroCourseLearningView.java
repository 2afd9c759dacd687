/*
 * Extends BaseView with calls to show a micro course's learning tasks, reload them and end a
 * refresh.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.service.LearningTaskInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;

import java.util.List;

public interface MicroCourseLearningView extends BaseView {
    void showLearningTasks(MicroCourseInfo microCourseInfo, List<LearningTaskInfo> learningTaskInfos);
    void reloadTasks();
    /**
     * hasMoreData is a primitive boolean, so it cannot be null.
     */
    void finishRefresh(boolean hasMoreData);
}
