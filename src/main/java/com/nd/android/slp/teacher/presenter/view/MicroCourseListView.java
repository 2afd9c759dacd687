/*
 * Extends BaseView with the calls for a micro course list: show the courses, the load status and
 * the CodeTitleInfo list, end a refresh, and refresh the courses.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.CodeTitleInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;

import java.util.List;

public interface MicroCourseListView extends BaseView {
    void showCourses(List<MicroCourseInfo> microCourseInfoList);
    void showLoadStatus(ELoadDataStatus loadStatus);
    /**
     * Ending the refresh, load status and refreshCourses are separate calls.
     */
    void finishRefresh(boolean hasMoreData);
    void showCodeTitles(List<CodeTitleInfo> codeTitleInfos);
    void refreshCourses();
}
