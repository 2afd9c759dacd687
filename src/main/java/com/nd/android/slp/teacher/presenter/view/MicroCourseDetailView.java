/*
 * Extends BaseView with two display calls, one for a micro course and one for its detail object.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;

public interface MicroCourseDetailView extends BaseView {
    void showCourse(MicroCourseInfo course);
    void showCourseDetail(MicroCourseDetailInfo course);
}
