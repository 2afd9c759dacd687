/*
 * Wraps a caller-supplied TypeSearcher as a single recent-conversation search type, generic over
 * the result class. The provider is created once in the constructor and exposed as a one-item
 * list, and clicks go to a listener class created by reflection. It has no recent search of its
 * own and no search-more option.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.c.RecentSearchProvider;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.searcher.TypeSearcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 最近联系人搜索的类型
 */
public class RecentType<T extends SearchResult> implements ISearchType<T>, Serializable {
    private final Class<? extends ItemClickListener<T>> mOnSearchResultClickClass;
    /**
     * Created once per instance, so every list from getSearchProvider shares this provider and any
     * state it holds.
     */
    private RecentSearchProvider<T> mRecentSearchProvider;
    private ArrayList<SearchProvider<T>> mSearchProviders;

    public RecentType(TypeSearcher<T> typeSearcher, Class<? extends ItemClickListener<T>> onSearchResultClickClass) {
        mOnSearchResultClickClass = onSearchResultClickClass;
        mRecentSearchProvider = new RecentSearchProvider<T>(typeSearcher);
    }

    @Override
    public int getSubtypeResID() {
        return 0;
    }

    @Override
    public ArrayList<SearchProvider<T>> getSearchProvider() {
        // The list is built on the first call, and the same instance is returned afterwards.
        if (mSearchProviders == null) {
            mSearchProviders = new ArrayList<>();
            mSearchProviders.add(mRecentSearchProvider);
        }
        return mSearchProviders;
    }

    @Override
    public boolean onClick(View v, T searchResult, Bundle arguments) {
        try {
            // Same reflection rule as the other types: a failure to instantiate gives false.
            ItemClickListener<T> listener = mOnSearchResultClickClass.newInstance();
            listener.onItemClick(v, searchResult, arguments);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public List<T> searchRecentList(Context context, String key, boolean needMoreInfo) {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public int getSectionName() {
        return ResourceIds.StringRes2.im_chat_search_type_usually;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return false;
    }

    @Override
    public int getSectionCount() {
        return 4;
    }

    @Override
    public int getRecentSectionName() {
        return 0;
    }
}
