/*
 * Loads a micro course's learning tasks in pages of 20 into a refreshable list. handleIntent must
 * run first: it reads the course, hands the view one shared tasks list that later pages fill in
 * place, and triggers the first load. offset counts the rows already received; reload resets it to
 * 0, and loadTasks asks for the page that starts there. Clicking a task opens its training record.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.service.LearningTaskInfo;
import com.nd.android.slp.teacher.entity.service.MicroCourseInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.LearningTaskResponse;
import com.nd.android.slp.teacher.presenter.view.MicroCourseLearningView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.util.ArrayList;
import java.util.List;

public class LearningTaskPresenter extends ResourceOpenPresenter<MicroCourseLearningView> {
    private final int pageSize = 20;
    private int offset = 0;
    private MicroCourseInfo microCourse;
    private List<LearningTaskInfo> tasks;

    public void handleIntent(Intent intent) {
        microCourse = (MicroCourseInfo) intent.getSerializableExtra("micro_course_info");
        if (microCourse == null) {
            getView().closeView();
            return;
        }
        // The view keeps this same list instance, and showTasks changes it in place before calling
        // reloadTasks, so the field must not be reassigned later.
        tasks = new ArrayList<>();
        getView().showLearningTasks(microCourse, tasks);
        reload();
    }

    public void onTaskClick(int position) {
        final LearningTaskInfo learningTaskInfo = tasks.get(position);
        PageNavigator.openTrainRecord(getView().getContext(), learningTaskInfo.getResource_id(), learningTaskInfo.getLearner_id());
    }


    public void reload() {
        offset = 0;
        loadTasks();
    }

    public void loadTasks() {
        // Requires handleIntent to have set microCourse; called directly with offset unchanged, it
        // fetches the next page.
        TeacherApi.getLearningTasks(microCourse.getId(), pageSize, offset, new HttpErrorCallback<LearningTaskResponse>() {
            @Override
            public void onSuccess(LearningTaskResponse result) {
                getView().hideLoading();
                showTasks(result);
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoading();
                // Passing true, the same flag showTasks uses when more pages may remain, leaves
                // the list able to request the failed page again.
                getView().finishRefresh(true);
            }
        });
    }

    private void showTasks(LearningTaskResponse result) {
        boolean hasMore = false;
        // A first page replaces the whole list; later pages append to it.
        if (offset == 0) {
            tasks.clear();
        }
        if (result == null || CollectionUtils.isEmpty(result.getItems())) {
            // The toast separates a course with no tasks at all (offset 0) from reaching the end
            // of paging.
            if (offset == 0) {
                getView().showToast(R.string.str_no_data);
            } else {
                getView().showToast(R.string.str_no_more_data);
            }
        } else {
            final int len = result.getItems().size();
            offset += len;
            // A full page means more may follow: 20 rows at offset 0 moves offset to 20 and keeps
            // more on, while 7 rows ends paging. A last page of exactly 20 still reports more; the
            // next request then comes back empty and shows the no-more-data toast.
            hasMore = len >= pageSize;
            tasks.addAll(result.getItems());
        }
        getView().finishRefresh(hasMore);
        getView().reloadTasks();
    }
}
