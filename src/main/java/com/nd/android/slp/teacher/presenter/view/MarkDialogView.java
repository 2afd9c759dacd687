package com.nd.android.slp.teacher.presenter.view;

/**
 * Does not extend BaseView.
 */
public interface MarkDialogView {
    /**
     * Tabs are given by index. runSearch adds the keyword to the tab index.
     */
    void closeSearch(int tabIndex);
    void runSearch(int tabIndex, String keyword);
    void openSearch();
}
