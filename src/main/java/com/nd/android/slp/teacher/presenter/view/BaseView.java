package com.nd.android.slp.teacher.presenter.view;

import android.content.Context;

/**
 * Base contract extended by many views here. It gives a host Context and int-based error and state
 * calls.
 */
public interface BaseView {
    Context getContext();
    /**
     * The message is an int id, not a String.
     */
    void showToast(final int textId);
    void hideLoading();
    void showLoadingTip(final int textId);
    void closeView();
}
