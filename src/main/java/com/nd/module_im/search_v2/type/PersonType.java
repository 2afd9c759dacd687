/*
 * Configures person search. Results come from local friends and then the local organisation tree,
 * and recent contacts are searched through a SearchSession over PersonSearcher. A tap is routed to
 * a listener class created by reflection. The section count is four and searching for more is
 * allowed.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.c.FriendSearchProvider;
import com.nd.module_im.search_v2.c.OrgUserSearchProvider;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.searcher.PersonSearcher;
import com.nd.module_im.search_v2.searcher.SearchSession;
import com.nd.module_im.search_v2.pojo.PersonResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索某人类型
 */
public class PersonType implements ISearchType<PersonResult>, Serializable {

    private final Class<? extends ItemClickListener<PersonResult>> mOnSearchResultClickClass;

    public PersonType(Class<? extends ItemClickListener<PersonResult>> onSearchResultClickClass) {
        this.mOnSearchResultClickClass = onSearchResultClickClass;
    }

    @Override
    public int getSubtypeResID() {
        return ResourceIds.StringRes2.im_chat_select_a_person;
    }

    @Override
    public ArrayList<SearchProvider<PersonResult>> getSearchProvider() {
        // Providers are added in this order, friends before organisation users, and a new list is
        // built on each call.
        ArrayList<SearchProvider<PersonResult>> strategies = new ArrayList<>();
        strategies.add(new FriendSearchProvider()); // 本地好友
        strategies.add(new OrgUserSearchProvider()); // 本地组织架构
        return strategies;
    }

    @Override
    public boolean onClick(View v, PersonResult searchResult, Bundle arguments) {
        // success stays false when no listener class is set, so a null class yields false rather
        // than a NullPointerException. It becomes true only after onItemClick returns normally.
        boolean success = false;
        try {
            if (mOnSearchResultClickClass != null) {
                ItemClickListener<PersonResult> listener = mOnSearchResultClickClass.newInstance();
                listener.onItemClick(v, searchResult, arguments);
                success = true;
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            // A ClassCastException thrown anywhere in the click path is also logged and turned
            // into false, unlike the other search types.
            e.printStackTrace();
        }
        return success;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<PersonResult> searchRecentList(Context context, String key, boolean needMoreInfo) {
        // A fresh session runs on every call, with needMoreInfo passed through.
        return new SearchSession<PersonResult>(new PersonSearcher())
                .search(key, needMoreInfo);
    }

    @Override
    public int getSectionName() {
        return ResourceIds.StringRes2.im_chat_search_type_contact;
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
        return ResourceIds.StringRes2.im_chat_recent_contact;
    }
}
