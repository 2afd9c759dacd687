package com.nd.android.slp.teacher.presenter.view;

/**
 * Does not extend BaseView.
 */
public interface MarkDialogView {
    /**
     * Messages are int ids. showDialogDetail adds a text String to the id.
     */
    void closeSearch(int messageId);
    void showDialogDetail(int messageId, String text);
    void openSearch();
}
