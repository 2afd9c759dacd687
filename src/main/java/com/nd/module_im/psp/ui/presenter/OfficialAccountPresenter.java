package com.nd.module_im.psp.ui.presenter;

/**
 * Paged loading of official accounts, either all of them or filtered by a type string.
 */
public interface OfficialAccountPresenter {
    public void loadPage(final int start_index, final int page_size, final boolean append);

    public void loadPageByType(final String type,final int start_index, final int page_size, final boolean append);

    public void release();
}
