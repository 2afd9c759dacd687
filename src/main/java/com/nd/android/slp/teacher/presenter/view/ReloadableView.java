package com.nd.android.slp.teacher.presenter.view;

/**
 * Has one abstract method, reload, and no other members.
 */
public interface ReloadableView {
    void reload();
}
