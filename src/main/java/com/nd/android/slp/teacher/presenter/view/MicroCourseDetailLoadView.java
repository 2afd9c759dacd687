/*
 * Extends BaseView with one method that receives a micro course detail to load.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;

public interface MicroCourseDetailLoadView extends BaseView {
    void loadCourseDetail(MicroCourseDetailInfo microCourseDetailInfo);
}
