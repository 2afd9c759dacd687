/*
 * Configures group search. A GroupSearchProvider feeds the main results, and a SearchSession over
 * GroupSearcher serves the recent-groups search. A tap creates the configured ItemClickListener by
 * reflection and passes it the view, result and arguments. The section is titled as groups, has a
 * count of four and allows searching for more.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.c.GroupSearchProvider;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.searcher.GroupSearcher;
import com.nd.module_im.search_v2.searcher.SearchSession;
import com.nd.module_im.search_v2.pojo.GroupResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组类型
 */
public class GroupType implements ISearchType<GroupResult> {

    /**
     * Stored as a class, so a new listener is created for each click; the class needs an
     * accessible no-argument constructor.
     */
    private final Class<? extends ItemClickListener<GroupResult>> mOnSearchResultClickClass;

    /**
     * 构造函数
     *
     * @param onSearchResultClickClass 回调
     */
    public GroupType(Class<? extends ItemClickListener<GroupResult>> onSearchResultClickClass) {
        mOnSearchResultClickClass = onSearchResultClickClass;
    }

    @Override
    public int getSubtypeResID() {
        return ResourceIds.StringRes2.im_chat_select_a_group;
    }

    @Override
    public ArrayList<SearchProvider<GroupResult>> getSearchProvider() {
        // A new list and provider are created on each call, so no provider state is kept between
        // calls.
        ArrayList<SearchProvider<GroupResult>> strategyList = new ArrayList<>();
        strategyList.add(new GroupSearchProvider());
        return strategyList;
    }

    @Override
    public boolean onClick(View v, GroupResult searchResult, Bundle arguments) {
        try {
            // Instantiation failures are logged and reported as false; exceptions from onItemClick
            // are not caught.
            ItemClickListener<GroupResult> listener = mOnSearchResultClickClass.newInstance();
            listener.onItemClick(v, searchResult, arguments);
            return true;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike AgentType, the session is built from the searcher alone, with no conversation list
     * passed in.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<GroupResult> searchRecentList(Context context, String key, boolean needMoreInfo) {
        // A fresh session runs on every call, with needMoreInfo passed through.
        return new SearchSession<GroupResult>(new GroupSearcher()).search(key, needMoreInfo);
    }

    @Override
    public int getSectionName() {
        return ResourceIds.StringRes2.im_chat_group;
    }

    @Override
    public boolean canSearchMoreInSectionSearch() {
        return true;
    }

    @Override
    public int getSectionCount() {
        return 4;
    }

    @Override
    public int getRecentSectionName() {
        return ResourceIds.StringRes2.im_chat_recent_groups;
    }
}
