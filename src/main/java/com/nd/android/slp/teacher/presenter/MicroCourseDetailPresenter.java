/*
 * Shows a micro course's summary at once, then its full detail, which is fetched only after the
 * tag cache has loaded the course's tags. handleIntent starts the chain: show the summary, show
 * the loading tip, load the tags, then request the detail; hideLoading is called at every end of
 * that chain. play opens the course content through the base class's resource opener. Failures
 * leave the view open with the summary still visible.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.TagCache;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.service.MicroCourseDetailInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.entity.tag.TagItemInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.MicroCourseDetailView;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.List;
import java.util.Map;

public class MicroCourseDetailPresenter extends ResourceOpenPresenter<MicroCourseDetailView> {
    private MicroCourseInfo microCourse;
    /**
     * Set only by a successful fetch and otherwise left null; nothing else in this class reads it.
     */
    private MicroCourseDetailInfo detail;

    public void handleIntent(Intent intent) {
        microCourse = (MicroCourseInfo) intent.getSerializableExtra("micro_course_info");
        if (microCourse == null) {
            getView().closeView();
            return;
        }

        getView().showCourse(microCourse);
        loadTags();
    }

    private void loadTags() {
        // This tip stays up across both requests and is hidden by whichever callback ends the
        // chain.
        getView().showLoadingTip(R.string.str_data_dealing);
        TagCache.getInstance().loadAllTags(microCourse.getCourse(), new TagCache.TagCallback() {
            @Override
            public void onTagsLoaded(Map<String, String> tagMap, List<TagItemInfo> tagList) {
                // The tag map and list are not used here; the callback only triggers the detail
                // fetch, so the detail is never shown before the tags are cached.
                loadDetail();
            }

            @Override
            public void onFailure(int httpCode, String errorCode, String errorMsg) {
                getView().hideLoading();
                // A tag failure ends the chain here, so the detail is never requested.
                getView().showToast(R.string.slp_get_tags_failed);
            }
        });
    }

    private void loadDetail() {
        TeacherApi.getMicroCourse(microCourse.getId(), new HttpErrorCallback<MicroCourseDetailInfo>() {
            @Override
            public void onSuccess(MicroCourseDetailInfo result) {
                getView().hideLoading();
                detail = result;
                getView().showCourseDetail(detail);
            }

            @Override
            protected int getErrorPromptResId(String errorCode) {
                // Only the not-exist code gets its own message; every other error code gets the
                // generic failure prompt.
                return errorCode.equals("FEP/MICRO_COURSE_NOT_EXIST") ? R.string.slp_micro_course_not_exist : R.string.slp_get_micro_course_detail_failed;
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
            }
        });
    }

    public void play() {
        // Plays the content from the summary passed in the Intent, not from the fetched detail, so
        // it works before the detail arrives.
        openResource(microCourse.getContent());
    }
}
