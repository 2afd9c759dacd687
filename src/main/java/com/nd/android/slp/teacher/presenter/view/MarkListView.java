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
     * markFlag is an int passed with a name and content String.
     */
    void showMarkLoadFailed(final int markFlag, final String contentName, final String content);
    void showMarkList(MarkListResponse markListResponse);
    Activity getActivityForList();
}
