/*
 * Shows paged search results for one search type in a RecyclerView and, for person searches, a bar
 * naming the organization the search is scoped to. The fragment is the view of a presenter built
 * in onViewCreated: search() clears the list and delegates, then the presenter delivers results
 * through showResult and finishes with setSearchEnd or showError. Load-more requests go back to
 * presenter.loadMore. The selected organization lives in OrgUserSearchProvider's static state; it
 * is set from the user's own organization, from showOrganization or from the picker result, and
 * cleared in onDestroyView. Subclasses customise rows through createItemView and bindItemView.
 */
package com.nd.module_im.search_v2.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.OrgPicker;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.loadmore.LoadMoreAdapter;
import com.nd.module_im.common.widget.ChatDividerDecoration2;
import com.nd.module_im.search_v2.b.SearchPresenter;
import com.nd.module_im.search_v2.b.a.SearchPresenterImpl;
import com.nd.module_im.search_v2.c.OrgUserSearchProvider;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.module_im.search_v2.type.PersonType;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

public class SearchFragment extends BaseIMFragment implements View.OnClickListener, SearchPresenter.SearchView2 {
    /**
     * Marker interface; only host activities implementing it get the current-organization bar, as
     * checked in loadCurrentOrg.
     */
    public interface OrgSearchHost {

    }

    public static SearchFragment newInstance(final ISearchType searchType) {
        return newInstance(searchType, null);
    }

    /**
     * Reuses the caller's bundle when one is given, so extra keys in it stay visible to
     * searchType.onClick and to item listeners through getArguments.
     */
    public static SearchFragment newInstance(final ISearchType searchType, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        args.putSerializable(ARG_KEY_SEARCH_TYPE, searchType);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_KEY_SEARCH_TYPE = "searchtype";
    private SearchPresenter presenter;
    private RecyclerView resultList;
    private LoadMoreAdapter loadMoreAdapter;
    protected ResultAdapter adapter;
    private View progressView;
    private TextView emptyView;
    private TextView currentOrgView;
    private AppBarLayout appBarLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;

    private ISearchType searchType;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Caching the type here makes it known as soon as arguments are set, before any view
        // exists.
        searchType = (ISearchType) args.getSerializable(ARG_KEY_SEARCH_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutRes2.im_chat_fragment_search_v2, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved explicitly so that onViewCreated can restore the type when the fragment is
        // recreated.
        outState.putSerializable(ARG_KEY_SEARCH_TYPE, searchType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            searchType = (ISearchType) savedInstanceState.getSerializable(ARG_KEY_SEARCH_TYPE);
        }
        // A new presenter is built for each view and bound to the type restored above; it is
        // stopped in onDestroy.
        presenter = new SearchPresenterImpl(this, searchType);

        progressView = view.findViewById(ResourceIds.IdRes2.pb);
        emptyView = (TextView) view.findViewById(ResourceIds.IdRes2.tvEmpty);
        resultList = (RecyclerView) view.findViewById(ResourceIds.IdRes2.rvSearchResult);
        appBarLayout = (AppBarLayout) view.findViewById(ResourceIds.IdRes2.appbar_org);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new ChatDividerDecoration2(getResources()));

        currentOrgView = (TextView) view.findViewById(ResourceIds.IdRes2.tvCurrentOrg);
        currentOrgView.setOnClickListener(this);

        adapter = new ResultAdapter();
        loadMoreAdapter = new LoadMoreAdapter(adapter);
        // Load-more stays off until setSearchEnd or setLoadMoreEnd reports that more results
        // exist.
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.setVisibleThreshold(10);
        loadMoreAdapter.setOnLoadMoreListener(new me.henrytao.recyclerview.a_2.a_3() {
            @Override
            public void a() {
                // The isAdded check keeps a late callback from a detached fragment away from the
                // presenter.
                if (SearchFragment.this.isAdded()) {
                    presenter.loadMore();
                    loadMoreAdapter.showLoadingMore();
                }
            }
        });
        if (null != scrollListener) {
            resultList.addOnScrollListener(scrollListener);
        }
        resultList.setAdapter(loadMoreAdapter);

        loadCurrentOrg();
    }

    public void search(String keyword) {
        EventAspect.triggerEvent("IM_choose_member", "搜索");
        adapter.clearResults();
        // An empty keyword hides the list and any other keyword shows it. Old rows and the loading
        // footer are cleared before the new query starts.
        resultList.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        loadMoreAdapter.hideLoadingMore();
        loadMoreAdapter.setLoadMoreEnabled(false);
        presenter.search(keyword);
    }

    @Override
    public void showResult(SearchResult searchResult) {
        // Results arrive one at a time and each one triggers a full refresh of the list; the
        // spinner is hidden at the first result.
        adapter.addResult(searchResult);
        if (progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        loadMoreAdapter.setLoadMoreEnabled(false);
        loadMoreAdapter.hideLoadingMore();
        progressView.setVisibility(View.GONE);
        // The empty hint appears only when the failed query left no rows at all.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSearchEnd(boolean hasMore) {
        EventAspect.triggerEvent("IM_choose_member", "搜索成功");
        // hasMore decides whether scrolling to within 10 items of the end asks for the next page.
        loadMoreAdapter.setLoadMoreEnabled(hasMore);
        progressView.setVisibility(View.GONE);
        loadMoreAdapter.hideLoadingMore();
        loadMoreAdapter.notifyFooterChanged();
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLoadMoreEnd(boolean hasMore) {
        loadMoreAdapter.setLoadMoreEnabled(hasMore);
        loadMoreAdapter.hideLoadingMore();
        loadMoreAdapter.notifyFooterChanged();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so callers get null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        // Old rows are dropped before the spinner shows, so a repeated search starts from an empty
        // list.
        adapter.clearResults();
        loadMoreAdapter.hideLoadingMore();
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        loadMoreAdapter.hideLoadingMore();
    }

    @Override
    public void clearResults() {
        progressView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        adapter.clearResults();
        loadMoreAdapter.hideLoadingMore();
        loadMoreAdapter.setLoadMoreEnabled(false);
    }

    @Override
    public void showOrganization(Organization organization) {
        // An organization is adopted only when nothing is selected yet, or when it has the same id
        // as the current selection. This keeps a choice made in the picker from being overwritten
        // by a later load.
        Organization curOrg = OrgUserSearchProvider.getOrganization();
        if (curOrg == null) {
            OrgUserSearchProvider.setOrganization(organization);
            showCurrentOrg(organization);
        } else if (curOrg.getOrgId() == organization.getOrgId()) {
            showCurrentOrg(organization);
        }
    }

    public void setupSearchView(SearchView searchView) {
        // currentOrgView is null once loadCurrentOrg has removed the bar or failed; in that case
        // the search view is left alone.
        if (null != currentOrgView) {
            appBarLayout.setExpanded(false,false);
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus expands the bar with animation; losing focus collapses it
                    // without animation.
                    appBarLayout.setExpanded(hasFocus, hasFocus);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the organization picker; request code 257 is matched in onActivityResult.
        OrgPicker.getInstance().showOrgSelectFromFragment(this, 257, 0, null);
    }

    public interface ItemClickListener {
        void onItemClick(View v, SearchResult result, Bundle args);
    }

    protected View createItemView(ViewGroup parent) {
        return LayoutInflater.from(getActivity())
                .inflate(ResourceIds.LayoutRes2.common_list_item_vertical, parent, false);
    }

    /**
     * Hook for subclasses, called after the result has filled the avatar and titles of a row; it
     * does nothing here.
     */
    protected void bindItemView(View itemView, SearchResult result) {

    }

    /**
     * Keeps the results in arrival order and acts as the single click listener for every row it
     * creates.
     */
    private class ResultAdapter extends RecyclerView.Adapter<ResultViewHolder> implements View.OnClickListener {
        private ArrayList<SearchResult> items = new ArrayList<>();

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = createItemView(parent);
            view.setOnClickListener(this);
            return new ResultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            SearchResult result = items.get(position);
            result.setAvatar(holder.avatar);
            result.setMainTitle(holder.mainTitle);
            result.setSubTitle(holder.subTitle);
            // The tag carries the result to onClick, since one listener serves every row.
            holder.itemView.setTag(result);
            bindItemView(holder.itemView, result);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addResult(SearchResult result) {
            items.add(result);
            notifyDataSetChanged();
        }

        public void clearResults() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            SearchResult searchResult = (SearchResult) v.getTag();
            Bundle bundle = getArguments();
            // The search type gets the click first. Only when it returns false is the click passed
            // on to an activity implementing ItemClickListener, together with the fragment's
            // arguments.
            boolean onClick = searchType.onClick(v, searchResult, bundle);
            if (!onClick && getActivity() instanceof ItemClickListener) {
                EventAspect.triggerEvent("IM_choose_member", "列表选择");
                ((ItemClickListener) getActivity()).onItemClick(v, searchResult, bundle);
            }
        }
    }


    private class ResultViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView mainTitle;
        public TextView subTitle;

        public ResultViewHolder(View itemView) {
            super(itemView);
            // Looks up the three views that onBindViewHolder hands to each result.
            avatar = (ImageView) itemView.findViewById(ResourceIds.IdRes2.ivImage);
            mainTitle = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvItemTitle);
            subTitle = (TextView) itemView.findViewById(ResourceIds.IdRes2.tvItemSubTitle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter built in onViewCreated.
        presenter.stop();
    }

    /**
     * 满足条件时显示当前组织栏并加载组织，否则移除组织栏。
     */
    private void loadCurrentOrg() {
        // The bar is removed in four cases: the feature is off, the search is not for persons, the
        // host is not an OrgSearchHost, or show_vorg is present and false. A missing show_vorg key
        // keeps the bar.
        if (!ImFeatureConfig.hasVorgName()
                || !(searchType instanceof PersonType)
                || !(getActivity() instanceof OrgSearchHost)
                || (getArguments().containsKey("show_vorg") && !getArguments().getBoolean("show_vorg"))) {
            ViewGroup coorLayout = (ViewGroup) getView().findViewById(ResourceIds.IdRes2.coorLayout);
            coorLayout.removeView(appBarLayout);
            // Nulling the field tells setupSearchView that there is no bar to manage.
            currentOrgView = null;
            return ;
        }
        try {
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            User user = currentUser.getUser();
            Organization organization = user.getOrganization();
            if (organization != null) {
                showCurrentOrg(organization);
                // The measured height becomes the bar's minimum height while the user's own
                // organization is shown.
                int h = measureCurrentOrgHeight();
                currentOrgView.setMinimumHeight(h);
            }
            // Runs even when the user has no organization stored locally.
            presenter.loadOrganization();
        } catch (DaoException e) {
            e.printStackTrace();
            // Any failure leaves the bar without a tracked view, the same as when it is removed.
            currentOrgView = null;
        } catch (Exception e) {
            Logger.e("SearchFragment", e.getLocalizedMessage());
            currentOrgView = null;
        }
    }

    private void showCurrentOrg(Organization organization) {
        int color = ContextCompat.getColor(getContext(), ResourceIds.ColorResources.chat_search_current_org_color);
        // Drops the alpha byte and formats the rest as an HTML colour; for example, 0xFF3366CC
        // becomes "#3366CC".
        String primaryTextColor = String.format("#%06X", 0xFFFFFF & color);
        // The organization name is HTML-escaped before it goes into the string resource, so
        // characters such as < or & show as text instead of markup.
        CharSequence msg = Html.fromHtml(
                getString(ResourceIds.StringRes2.im_chat_current_org,
                        primaryTextColor, TextUtils.htmlEncode(String.valueOf(OrgTreeHelper.getOrgDisplayName(organization)))));
        currentOrgView.setText(msg, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 257:
                if (resultCode == Activity.RESULT_OK) {
                    Organization organization = null;
                    try {
                        // A full organization object is tried first; a failed cast is caught and
                        // leaves organization null.
                        organization = (Organization) data.getSerializableExtra("SEL_VORG_RESULT_KEY_ORG");
                        showCurrentOrg(organization);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (organization == null) {
                        String mName = data.getStringExtra("SEL_VORG_RESULT_KEY_ORG_NAME");
                        long mId = data.getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0L);
                        // Without a non-zero id the selection is dropped: nothing is stored and
                        // the search is not rerun.
                        if(mId == 0) {
                            break;
                        }
                        // Falls back to an organization built from only the id and name extras.
                        organization = new Organization();
                        organization.setOrgId(mId);
                        organization.setOrgName(mName);
                        showCurrentOrg(organization);
                    }
                    // Stores the choice in the shared provider, then asks the presenter to rerun
                    // the search.
                    OrgUserSearchProvider.setOrganization(organization);
                    presenter.retry();
                }
                break;
            default:break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared organization so the next search screen starts with no selection.
        OrgUserSearchProvider.setOrganization(null);
    }

    /**
     * Measures the bar on its own, outside a layout pass, to learn its height.
     */
    private int measureCurrentOrgHeight() {
        int width = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.AT_MOST);
        int height = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
        currentOrgView.measure(width, height);
        return currentOrgView.getMeasuredHeight();
    }

    public void refresh() {
        // Rebinds every row, so bindItemView re-reads state held outside the list, such as the
        // check state asked for by CheckableSearchFragment.
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置scroll监听器
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        // Must be called before the view is created, because the listener is attached only in
        // onViewCreated.
        this.scrollListener = scrollListener;
    }
}
