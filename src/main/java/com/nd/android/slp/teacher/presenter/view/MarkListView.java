package com.nd.android.slp.teacher.presenter.view;

import android.app.Activity;

import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.net.response.MarkListResponse;

/**
 * Not a BaseView. It gives an Activity through getActivityForList.
 */
public interface MarkListView {
    void showMarkLoadStatus(ELoadDataStatus loadStatus);
    /**
     * Gets the HTTP status with the error code and message Strings.
     */
    void showMarkLoadFailed(final int httpCode, final String errorCode, final String errorMsg);
    void showMarkList(MarkListResponse markListResponse);
    Activity getActivityForList();
}
