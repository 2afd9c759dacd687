/*
 * Adds a check box to each row of SearchFragment's result list. Each row comes from a layout that
 * includes a check box. On every bind, when the hosting activity implements
 * CheckableSearchCallback, the activity decides whether the result is checked and whether it can
 * be toggled.
 */
package com.nd.module_im.search_v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;

/**
 * 具有多选功能的Fragment
 */
public class CheckableSearchFragment extends SearchFragment {

    /**
     * Stores the type under the same "searchtype" key that SearchFragment.setArguments reads.
     * Passing show_vorg_entry as false makes loadCurrentOrg remove the current-organization bar.
     */
    public static SearchFragment newInstance(ISearchType searchType, boolean show_vorg_entry) {
        Bundle args = new Bundle();
        args.putSerializable("searchtype", searchType);
        args.putSerializable("show_vorg", show_vorg_entry);
        CheckableSearchFragment fragment = new CheckableSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface CheckableSearchCallback extends ItemClickListener {
        boolean isChecked(SearchResult result);

        boolean isCheckable(SearchResult result);
    }

    @Override
    protected void bindItemView(View itemView, SearchResult result) {
        super.bindItemView(itemView, result);

        // 设置勾选
        if (getActivity() instanceof CheckableSearchCallback) {
            CheckBox cb = (CheckBox) itemView.findViewById(ResourceIds.IdRes2.checkbox);
            cb.setChecked(((CheckableSearchCallback) getActivity()).isChecked(result));

            boolean resultCheckable = ((CheckableSearchCallback) getActivity()).isCheckable(result);
            cb.setEnabled(resultCheckable);
            // A result that cannot be toggled is shown disabled and forced to checked, whatever
            // isChecked returned for it.
            if (!resultCheckable) {
                cb.setChecked(true);
            }
        }
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity())
                .inflate(ResourceIds.LayoutRes2.im_chat_search_item_checkable, parent, false);
    }
}
