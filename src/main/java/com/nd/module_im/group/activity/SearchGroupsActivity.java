/*
 * Lists groups on one screen: recommended groups while the keyword is empty and search results
 * once one is typed, both drawn by a single SearchGroupAdapter. searchMode records which list is
 * on screen and requestType which request is in flight, and each list callback returns without
 * changes when its list is no longer the active one. Typing routes to searchGroups or
 * loadRecommendGroups, and scrolling to the last row asks for the next page. Pulling the list down
 * opens the toolbar search field. itemOffset and hasMore carry the paging state of whichever list
 * is showing and are reset whenever the mode switches.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeSearchLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.ChatDividerDecoration;
import com.nd.module_im.common.widget.SmoothLinearLayoutManager;
import com.nd.module_im.group.adapter.SearchGroupAdapter;
import com.nd.module_im.group.contract.GroupListLoadView;
import com.nd.module_im.group.presenter.GroupSearchPresenterImpl;
import com.nd.module_im.im.util.ThemeMenuUtils;

import java.util.List;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.group.Group;

/**
 * SearchGroupsActivity
 * 搜索群组，显示推荐群组
 */
public class SearchGroupsActivity extends BaseIMCompatActivity implements GroupListLoadView.ListLoadCallback {

    private RecyclerView recyclerView;
    private TextView recommendText;
    private TextView noResultText;
    private SearchGroupAdapter adapter;
    private Toolbar toolbar;

    private MenuItem searchMenuItem;
    private SearchView searchView;
    private GroupListLoadView presenter;
    private SwipeSearchLayout swipeLayout;

    /**
     * Number of rows currently shown for the active list; searchGroups uses it as the start offset
     * of a load-more.
     */
    private int itemOffset;
    private int pageSize = 20;
    private int recommendPageSize = 10;
    /**
     * Cleared when a page comes back shorter than pageSize or empty; the scroll listener stops
     * requesting pages once it is false.
     */
    private boolean hasMore = true;
    /**
     * Holds the trimmed query; empty means the recommended list is the one wanted.
     */
    private String keyword = "";
    // 正在进行的请求：-1 无，0 搜索，1 推荐
    private int requestType = -1;

    // 当前列表：0 搜索结果，1 推荐群组
    private int searchMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_search_groups);

        // initRecycler creates the presenter and starts the first recommended load. initListeners
        // comes after both because it uses recyclerView and swipeLayout from initViews.
        initViews();
        initRecycler();
        initListeners();
    }

    protected void initViews() {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(ResourceIds.StringRes2.im_chat_search_group);

        recyclerView = (RecyclerView) findViewById(ResourceIds.IdRes2.rlv_list);
        swipeLayout = (SwipeSearchLayout) findViewById(ResourceIds.IdRes2.ssLayout);

        recommendText = (TextView) findViewById(ResourceIds.IdRes2.tv_recommend_groups);
        noResultText = (TextView) findViewById(ResourceIds.IdRes2.tv_group_search_no_result);
    }

    protected void initRecycler() {
        final LinearLayoutManager layoutManager = new SmoothLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ChatDividerDecoration(getResources(), 0, 70));

        // Starts empty, with no keyword and no list, until the first callback fills it.
        adapter = new SearchGroupAdapter(null, null);
        recyclerView.setAdapter(adapter);

        presenter = new GroupSearchPresenterImpl(this);
        // searchMode starts at 1, so this first load skips the reset branch in
        // loadRecommendGroups.
        loadRecommendGroups(false);
    }

    protected void initListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // No page is requested for an empty list, after a short page, or while the
                        // keyword is empty.
                        if (adapter == null || adapter.getItemCount() == 0
                                || !hasMore || TextUtils.isEmpty(keyword)) {

                            return;
                        }

                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                        // Fires only when the last row is visible. With 20 rows, the last visible
                        // index 19 plus 1 equals 20.
                        if (lastVisibleItem + 1 == adapter.getItemCount()) {
                            if (searchMode == 0) {
                                searchGroups(keyword, true);
                            } else {
                                loadRecommendGroups(true);
                            }
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        // Hides the soft keyboard as soon as the user starts dragging the list.
                        ChatLaunchUtils.hideSoftKeyboard(recyclerView.getContext());
                        break;
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeSearchLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 展开搜索
                swipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        searchMenuItem.expandActionView();
                        //停止刷新
                        swipeLayout.setRefreshing(false);
                    }
                });
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes2.im_chat_search_group, menu);

        searchMenuItem = menu.findItem(ResourceIds.IdRes2.chat_menu_search);

        ThemeMenuUtils.setMenuIcon(searchMenuItem, ResourceIds.DrawableRes2.general_top_icon_search_android);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; searching is
                // driven by every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the field switches back to recommended groups.
                if (TextUtils.isEmpty(newText)) {
                    clearSearch();
                } else {
                    onQueryChanged(newText);
                }
                return false;
            }
        });

        // Links the pull-down gesture to this menu item and its SearchView; the refresh listener
        // relies on searchMenuItem being set here.
        swipeLayout.initWithSearchMenuItem(searchMenuItem, searchView);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
        }

        return ret;
    }

    /**
     * 清空搜索结果。
     */
    private void clearSearch() {
        keyword = "";
        loadRecommendGroups(false);
    }

    /**
     * 搜索文本变更
     *
     * @param query 关键字
     */
    private void onQueryChanged(final String query) {
        // Compared before trimming and ignoring case. "abc" to "ABC" keeps itemOffset, but the
        // fresh search still starts at offset 0. "abc" to "abd" resets it to 0.
        if (keyword == null || !keyword.equalsIgnoreCase(query)) {
            // The reset applies only when the query changed beyond letter case.
            itemOffset = 0;
        }

        // A query of only spaces trims to empty and falls through to the recommended list.
        keyword = query.trim();

        if (TextUtils.isEmpty(keyword)) {
            loadRecommendGroups(false);
        } else {
            searchGroups(keyword, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }


    @Override
    public void onSearchResult(List<Group> pPGroupList, boolean isAppend) {
        // Drops search results that arrive after the screen has switched to recommended groups.
        if (searchMode == 1 || adapter == null) {
            return;
        }

        recommendText.setVisibility(View.GONE);
        noResultText.setVisibility(View.GONE);

        // An empty append only stops paging and keeps the rows already shown. An empty fresh
        // search clears the list and shows the no-result text.
        if (pPGroupList == null || pPGroupList.size() <= 0) {
            if (isAppend) {
                hasMore = false;
            } else {
                itemOffset = 0;
                hasMore = false;
                adapter.setData(null, null);

                noResultText.setVisibility(View.VISIBLE);
            }
        } else {
            // A page as long as pageSize means more may follow. With pageSize 20, 20 rows keep
            // hasMore true and 13 rows set it false.
            hasMore = pPGroupList.size() >= pageSize;
            if (isAppend) {
                adapter.appendData(keyword, pPGroupList);
                itemOffset += pPGroupList.size();
            } else {
                adapter.setData(keyword, pPGroupList);
                itemOffset = pPGroupList.size();
            }

        }
    }

    @Override
    public void onRecommendLoaded(List<Group> pPGroupList, boolean isAppend) {
        // The no-result text is hidden even when the rest of this callback is skipped.
        noResultText.setVisibility(View.GONE);

        // Drops recommended results that arrive after the screen has switched to search results.
        if (searchMode == 0 || adapter == null) {
            return;
        }

        recommendText.setVisibility(View.VISIBLE);

        // Only a null list clears the adapter; an empty non-null list goes through setData with an
        // empty list.
        if (pPGroupList == null) {
            itemOffset = 0;
            hasMore = false;
            adapter.setData(null, null);
        } else {
            hasMore = pPGroupList.size() >= pageSize;
            if (isAppend) {
                adapter.appendData(keyword, pPGroupList);
                itemOffset += pPGroupList.size();
            } else {
                adapter.setData(keyword, pPGroupList);
                itemOffset = pPGroupList.size();
            }

        }
    }

    @Override
    public void onRecommendError(Throwable pThrowable) {
        // 不处理此错误
    }

    @Override
    public void onSearchError(Throwable pThrowable) {
        ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_search_failed);
    }

    @Override
    public void onRecommendFinished() {
        // Clearing requestType lets the next load-more of this kind through.
        requestType = -1;
    }

    @Override
    public void onSearchFinished() {
        // Clearing requestType lets the next search load-more through.
        requestType = -1;
    }

    /**
     * 加载推荐列表
     *
     * @param isMore 是否加载更多
     */
    private void loadRecommendGroups(boolean isMore) {
        // Only a load-more is blocked while a recommended request is in flight; a fresh load
        // always goes out.
        if (isMore && requestType == 1) {
            return;
        }

        if (searchMode == 0) {

            // Coming from search results, the list and paging state are cleared so search rows
            // never mix with recommended ones.
            itemOffset = 0;
            hasMore = true;
            adapter.setData(null, null);


        }

        searchMode = 1;
        requestType = 1;
        // The recommended request always starts at offset 0 with recommendPageSize rows, and the
        // isMore flag is passed on with it.
        presenter.loadPage(0, recommendPageSize, isMore);
    }

    /**
     * 请求网络搜索结果
     *
     * @param query  关键字
     * @param isMore 是否加载更多
     */
    private void searchGroups(String query, final boolean isMore) {
        // Only a load-more is blocked while a search is in flight; a fresh search always goes out.
        if (isMore && requestType == 0) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            // With no network only the toast is shown, and searchMode, requestType and the list
            // stay as they were.
            ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_network_unavailable);
        } else {

            if (searchMode == 1) {
                // Coming from the recommended list, the list and paging state are cleared before
                // the first search page.
                itemOffset = 0;
                hasMore = true;
                adapter.setData(null, null);
            }

            searchMode = 0;
            // Set before the request goes out, so a second idle scroll cannot start a duplicate
            // load-more.
            requestType = 0;
            // A load-more asks for pageSize rows starting at itemOffset, the number of rows already
            // shown for this keyword. A fresh search starts at 0.
            presenter.searchGroups(query, isMore ? itemOffset : 0, pageSize, isMore);
        }
    }
}
