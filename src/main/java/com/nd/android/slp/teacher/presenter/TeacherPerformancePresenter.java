package com.nd.android.slp.teacher.presenter;

import android.os.Bundle;

import com.nd.android.slp.teacher.biz.DisplayHelper;
import com.nd.android.slp.teacher.biz.TeacherApi;
import com.nd.android.slp.teacher.entity.service.TeacherPerformanceInfo;
import com.nd.android.slp.teacher.net.HttpErrorCallback;
import com.nd.android.slp.teacher.presenter.view.TeacherPerformanceView;
import com.nd.sdp.android.slp.teacher.res.AppResources;

public class TeacherPerformancePresenter extends WeakViewPresenter<TeacherPerformanceView> {
    /**
     * With a uid of zero or below, nothing is requested. hideLoadingTip runs in both the
     * success and error callbacks, so the view leaves its dealing state either way.
     */
    public void loadPerformance(Bundle bundle) {
        final long uid = DisplayHelper.getCurrentUid();
        if (uid > 0) {
            getView().showLoadingTip(AppResources.string.str_data_dealing);
            TeacherApi.getTeacherPerformance(String.valueOf(uid), new HttpErrorCallback<TeacherPerformanceInfo>() {
                @Override
                public void onSuccess(TeacherPerformanceInfo result) {
                    getView().showPerformance(result);
                    getView().hideLoadingTip();
                }

                @Override
                public void onError(int httpCode, String errorCode, String errorMsg) {
                    super.onError(httpCode, errorCode, errorMsg);
                    getView().hideLoadingTip();
                }
            });
        }
    }
}
