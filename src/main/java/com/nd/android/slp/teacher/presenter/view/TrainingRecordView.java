package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.service.TrainingRecordInfo;

import java.util.List;

/**
 * Does not extend BaseView.
 */
public interface TrainingRecordView {
    void showTrainingRecords(List<TrainingRecordInfo> trainingRecordInfos);
    void showToast(int recordCount);
    /**
     * Refreshing state, the count and the empty view are separate calls.
     */
    void finishRefresh(boolean refreshing);
    void initViews();
    void refreshRecords();
    void hideLoadingTip();
}
