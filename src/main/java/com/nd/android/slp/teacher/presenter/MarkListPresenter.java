/*
 * Presenter for the marking list. It searches through TeacherApi by type, limit, offset and
 * keyword, then passes the response or the failure details to the view. It opens a chosen paper by
 * storing it in the MarkManager singleton before navigating to the exam overview.
 */
package com.nd.android.slp.teacher.presenter;

import com.nd.android.slp.teacher.biz.MarkManager;
import com.nd.android.slp.teacher.biz.PageNavigator;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.constant.ELoadDataStatus;
import com.nd.android.slp.teacher.entity.PaperInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.net.response.MarkListResponse;
import com.nd.android.slp.teacher.presenter.view.MarkListView;

public class MarkListPresenter extends WeakViewPresenter<MarkListView> {

    public void searchMarkList(String type, int limit, int offset, String keyword) {
        getView().showMarkLoadStatus(ELoadDataStatus.status_loading);
        TeacherApi.getMarkList(type, limit, offset, keyword, new HttpErrorCallback<MarkListResponse>() {
            @Override
            public void onSuccess(MarkListResponse markListResponse) {
                getView().showMarkList(markListResponse);
            }

            @Override
            public void onError(int httpStatus, String errorCode, String errorMsg) {
                // The base callback's error handling runs first; the view then receives the raw
                // failure details to show its own failed state.
                super.onError(httpStatus, errorCode, errorMsg);
                getView().showMarkLoadFailed(httpStatus, errorCode, errorMsg);
            }
        });
    }

    public void openPaper(PaperInfo paperInfo) {
        // Order matters here: the paper is set on the manager singleton before the exam overview
        // is opened.
        MarkManager.getInstance().setPaper(paperInfo);
        PageNavigator.openExamOverview(getView().getActivityForList());
    }
}
