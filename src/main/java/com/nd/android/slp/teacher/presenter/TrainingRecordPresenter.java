/*
 * Loads one student's training records for a micro course page by page into a list owned by the
 * presenter. init reads the ids from the intent, hands the view the list instance once, and starts
 * a load from offset 0. Each response goes to handleResult, which clears the list on a first page,
 * appends the new items, and moves the offset forward by the number received. It then tells the
 * view whether more pages may follow. Nothing is done if init gets a null intent.
 */
package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.service.TrainingRecordInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.TrainingRecordResponse;
import com.nd.android.slp.teacher.presenter.view.TrainingRecordView;
import com.nd.android.slp.teacher.util.CollectionUtils;
import com.nd.sdp.android.slp.teacher.res.AppResources;

import java.util.ArrayList;
import java.util.List;

public class TrainingRecordPresenter extends WeakViewPresenter<TrainingRecordView> {
    private String microCourseId;
    private String studentId;
    private List<TrainingRecordInfo> records;

    // 加载数据分页大小
    private int pageSize = 20;
    // 加载数据的偏移量
    private int offset = 0;

    public void init(Intent intent) {
        if (intent != null) {
            microCourseId = intent.getStringExtra("micro_course_id");
            studentId = intent.getStringExtra("student_id");
            getView().initViews();
            records = new ArrayList<>();
            // The view keeps this reference; later loads change the same list and then call
            // refreshRecords.
            getView().showTrainingRecords(records);
            reload();
        }
    }

    public void reload() {
        offset = 0;
        loadPage();
    }

    public void loadPage() {
        TeacherApi.getTrainingRecords(microCourseId, studentId, pageSize, offset, new HttpErrorCallback<TrainingRecordResponse>() {
            @Override
            public void onSuccess(TrainingRecordResponse result) {
                getView().hideLoadingTip();
                handleResult(result);
            }

            @Override
            public void onError(int httpCode, String errorCode, String errorMsg) {
                super.onError(httpCode, errorCode, errorMsg);
                getView().hideLoadingTip();
                // After an error, further loading stays enabled so the user can try again.
                getView().finishRefresh(true);
            }
        });
    }

    private void handleResult(TrainingRecordResponse result) {
        boolean finished = false;

        // A response at offset 0 replaces the list, which is how reload refreshes it.
        if (offset == 0) {
            records.clear();
        }

        if (result != null && !CollectionUtils.isEmpty(result.getItems())) {
            int count = result.getItems().size();
            offset += count;
            // A short page ends the list; for example, with pageSize 20, a page of 13 items sets
            // finished.
            finished = (count < pageSize);
            records.addAll(result.getItems());
        } else {
            finished = true;

            // An empty first page shows the no-data prompt; an empty later page shows the
            // no-more-data prompt.
            if (offset == 0) {
                getView().showToast(AppResources.string.str_no_data);
            } else {
                getView().showToast(AppResources.string.str_no_more_data);
            }
        }

        getView().finishRefresh(!finished);
        getView().refreshRecords();
    }
}
