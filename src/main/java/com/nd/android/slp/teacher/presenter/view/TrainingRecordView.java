package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.service.TrainingRecordInfo;

import java.util.List;

/**
 * Does not extend BaseView.
 */
public interface TrainingRecordView {
    void showTrainingRecords(List<TrainingRecordInfo> trainingRecordInfos);
    void showToast(int textId);
    /**
     * Ends the running refresh. hasMoreData decides whether pulling up loads the next page.
     */
    void finishRefresh(boolean hasMoreData);
    void initViews();
    void refreshRecords();
    void hideLoadingTip();
}
