/*
 * Supplies a micro-course detail to a view, either straight from an Intent extra or by fetching it
 * when only the course summary was passed. handleIntent must run first: it sets the detail field
 * that getDetail returns, which stays null until a fetch succeeds. A failed fetch, or an Intent
 * carrying neither extra, closes the view.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.MicroCourseDetailLoadView;
import com.nd.sdp.android.slp.teacher.res.R;

public class CourseDetailPresenter extends WeakViewPresenter<MicroCourseDetailLoadView> {
    private MicroCourseDetailInfo detail;

    public void handleIntent(Intent intent) {
        // The full-detail extra takes priority over the summary extra, so when both are present no
        // network request is made.
        detail = (MicroCourseDetailInfo) intent.getSerializableExtra("micro_course_detail_info");
        if (detail != null) {
            getView().loadCourseDetail(detail);
        } else {
            MicroCourseInfo microCourseInfo = (MicroCourseInfo) intent.getSerializableExtra("micro_course_info");
            if (microCourseInfo != null) {
                loadDetail(microCourseInfo.getId());
            } else {
                // With neither extra there is nothing to show or fetch, so the screen closes
                // instead of rendering empty.
                getView().closeView();
            }
        }
    }

    public MicroCourseDetailInfo getDetail() {
        return detail;
    }

    private void loadDetail(String microCourseId) {
        TeacherApi.getMicroCourse(microCourseId, new HttpErrorCallback<MicroCourseDetailInfo>() {
            @Override
            public void onSuccess(MicroCourseDetailInfo result) {
                getView().hideLoading();
                detail = result;
                getView().loadCourseDetail(detail);
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                // Only the not-exist code gets its own message; any other error code falls back to
                // the generic detail-failure prompt.
                return errorCode.equals("FEP/MICRO_COURSE_NOT_EXIST") ? R.string.slp_micro_course_not_exist : R.string.slp_get_micro_course_detail_failed;
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                // After the base handling, the loading indicator is removed and the view closes,
                // because this screen has nothing to show without the detail.
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
                getView().closeView();
            }
        });
    }
}
