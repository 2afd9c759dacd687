package com.nd.module_im.group.contract;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * Paged loading and search share the same start, size and append arguments.
 */
public interface GroupListLoadView {
    void release();

    void loadPage(int start, int size, boolean append);

    void searchGroups(String keyword, int start, int size, boolean append);

    interface ListLoadCallback {
        void onRecommendError(Throwable throwable);

        /**
         * append tells the view whether the page adds to the list shown.
         */
        void onSearchResult(List<Group> result, boolean append);

        void onSearchError(Throwable throwable);

        void onRecommendLoaded(List<Group> result, boolean append);

        void onRecommendFinished();

        void onSearchFinished();
    }
}
