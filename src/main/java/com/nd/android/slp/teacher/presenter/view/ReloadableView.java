package com.nd.android.slp.teacher.presenter.view;

/**
 * Has one abstract method, initViews, and no other members.
 */
public interface ReloadableView {
    void initViews();
}
