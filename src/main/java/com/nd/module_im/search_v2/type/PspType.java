/*
 * Configures search over official accounts. An OfficialAccountSearchProvider feeds the main
 * results, and a SearchSession over PspSearcher serves recent search. A tap instantiates the
 * listener class by reflection and forwards the view, result and arguments. The section count is
 * four, with a search-more option.
 */
package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.c.OfficialAccountSearchProvider;
import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.searcher.PspSearcher;
import com.nd.module_im.search_v2.searcher.SearchSession;
import com.nd.module_im.search_v2.pojo.PspResult;

import java.util.ArrayList;
import java.util.List;

public class PspType implements ISearchType<PspResult> {

    private final Class<? extends ItemClickListener<PspResult>> mOnSearchResultClickClass;

    public PspType(Class<? extends ItemClickListener<PspResult>> onSearchResultClickClass) {
        mOnSearchResultClickClass = onSearchResultClickClass;
    }

    @Override
    public int getSubtypeResID() {
        return ResourceIds.StringRes2.im_chat_select_a_psp;
    }

    @Override
    public ArrayList<SearchProvider<PspResult>> getSearchProvider() {
        ArrayList<SearchProvider<PspResult>> strategyList = new ArrayList<>();
        // A fresh list holding one new provider is returned on every call.
        strategyList.add(new OfficialAccountSearchProvider());
        return strategyList;
    }

    @Override
    public boolean onClick(View v, PspResult searchResult, Bundle arguments) {
        try {
            // Needs an accessible no-argument constructor. Instantiation failures are logged and
            // give false, while a null class or an exception from onItemClick propagates.
            ItemClickListener<PspResult> listener = mOnSearchResultClickClass.newInstance();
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
    @SuppressWarnings("unchecked")
    public List<PspResult> searchRecentList(Context context, String key, boolean needMoreInfo) {
        // A fresh session runs on every call, with needMoreInfo passed through.
        return new SearchSession<PspResult>(new PspSearcher())
                .search(key, needMoreInfo);
    }

    @Override
    public int getSectionName() {
        return ResourceIds.StringRes2.im_psp_psp_name;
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
        // 0 is returned in place of a recent-section title resource, as AgentType does.
        return 0;
    }
}
