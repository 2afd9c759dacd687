package com.nd.module_im.psp.ui.presenter;

/**
 * Paged loading of official accounts: the recommended list, or the server search for a keyword.
 */
public interface OfficialAccountPresenter {
    public void loadRecommendPage(final int start_index, final int page_size, final boolean append);

    public void searchPage(final String keyword,final int start_index, final int page_size, final boolean append);

    public void release();
}
