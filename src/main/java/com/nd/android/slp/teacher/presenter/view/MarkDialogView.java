package com.nd.android.slp.teacher.presenter.view;

/**
 * Does not extend BaseView.
 */
public interface MarkDialogView {
    /**
     * Messages are int ids. runSearch adds a text String to the id.
     */
    void closeSearch(int messageId);
    void runSearch(int messageId, String text);
    void openSearch();
}
