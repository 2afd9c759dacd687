/*
 * Defines the contract between a search screen and its presenter: the screen triggers search,
 * paging, retry, stop and organization loading, and the presenter reports back through SearchView2
 * callbacks.
 */
package com.nd.module_im.search_v2.b;

import android.content.Context;

import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * 搜索页面 presenter
 *
 */
public interface SearchPresenter {

    void search(String keyword);

    void loadMore();

    void stop();

    void retry();

    void loadOrganization();

    interface SearchView2 {

        Context getContext();

        void showLoading();

        void showResult(SearchResult friendsResult);

        void showOrganization(Organization org);

        void setSearchEnd(boolean hasMore);

        void setLoadMoreEnd(boolean hasMore);

        void clearResults();

        void showError(Throwable throwable);
    }

}
