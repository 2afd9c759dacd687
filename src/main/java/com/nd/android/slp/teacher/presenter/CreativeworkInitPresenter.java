package com.nd.android.slp.teacher.presenter;

import android.content.Intent;

import com.nd.android.slp.teacher.presenter.view.ReloadableView;

public class CreativeworkInitPresenter extends WeakViewPresenter<ReloadableView> {

    /**
     * The intent is not read; the view only sets up its views.
     */
    public void initView(Intent intent) {
        getView().initViews();
    }

}
