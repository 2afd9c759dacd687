package com.nd.module_im.group.contract;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * Paged loading and search share the same page, pageSize and reset arguments.
 */
public interface GroupListLoadView {
    void release();

    void loadPage(int page, int pageSize, boolean reset);

    void searchGroups(String query, int page, int pageSize, boolean reset);

    interface ListLoadCallback {
        void onRecommendError(Throwable throwable);

        /**
         * hasMore tells the view whether another page can be requested.
         */
        void onSearchResult(List<Group> result, boolean hasMore);

        void onSearchError(Throwable throwable);

        void onRecommendLoaded(List<Group> result, boolean hasMore);

        void onRecommendFinished();

        void onSearchFinished();
    }
}
