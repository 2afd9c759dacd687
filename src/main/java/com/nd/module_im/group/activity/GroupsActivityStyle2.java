/*
 * Shows the user's groups in two swipeable tabs, recent groups first and all groups second. A
 * search panel can overlay the tabs, and the options menu offers joining or creating a group.
 * onCreate builds the views, then the pager, then registers listeners, then attaches the search
 * fragment, and each step uses fields set by the one before it. A shared observer on the SDK's
 * group list refreshes both tab views on every change, and onDestroy removes it and detaches the
 * views. Tapping a group opens its chat, or, when the activity was started with repost extras,
 * forwards content to that group and returns the group as the result.
 */
package com.nd.module_im.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.adapter.ViewPagerAdapter;
import com.nd.module_im.group.forward.ForwardConfirmDialog;
import com.nd.module_im.group.views.MyGroupsView;
import com.nd.module_im.group.views.RecentGroupsView;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.type.SearchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;

import java.util.ArrayList;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 群列表
 */
public class GroupsActivityStyle2 extends BaseIMCompatActivity implements AbsListView.OnScrollListener, MyGroupsView.GroupItemClickListener, MyGroupsView.MyGroupsCallback {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private MyGroupsView myGroupsView;
    private RecentGroupsView recentGroupsView;
    private Toolbar toolbar;
    /**
     * Container for the search fragment; it starts hidden and is shown only while the search box
     * holds non-empty text.
     */
    private FrameLayout searchContainer;

    /**
     * Set at the end of onCreate, either found by tag after a restore or newly created;
     * showSearchResults calls it without a null check.
     */
    protected SearchFragment searchFragment;

    /**
     * Null until onCreateOptionsMenu runs, which is why onRefreshRequested checks it before
     * expanding.
     */
    private MenuItem searchMenuItem;

    /**
     * 群改变观察者
     */
    private GroupChangedObserver groupChangedObserver = new GroupChangedObserver() {
        @Override
        public void onGroupListChanged() {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onGroupAdded(@NonNull Group group) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onGroupRemoved(@NonNull Group group) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onGroupDeleted(long l) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onGroupInfoChanged(Group group) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onGroupUpdated(Group group, Map<String, Object> map) {
            myGroupsView.refresh();
            recentGroupsView.refresh();
        }

        @Override
        public void onError(Throwable throwable) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_groups_style2);
        FragmentManager fm = getSupportFragmentManager();
        // Order matters: initPager needs viewPager and tabLayout from initViews, registerListeners
        // needs the two views from initPager, and the search fragment goes into the container
        // found in initViews.
        initViews();
        initPager();
        registerListeners();
        initSearchFragment(fm, savedInstanceState);
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        toolbar.setTitle(ResourceIds.StringRes2.im_chat_my_groups);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager)findViewById(ResourceIds.IdRes2.vp_groups_style_2);
        tabLayout = (TabLayout)findViewById(ResourceIds.IdRes2.tabs);
        searchContainer = (FrameLayout)findViewById(ResourceIds.IdRes2.fl_search_content);
        // Stays hidden until a non-empty query reaches showSearchResults.
        searchContainer.setVisibility(View.GONE);
    }

    /**
     * 初始化viewpager
     */
    protected void initPager(){
        myGroupsView = new MyGroupsView(this, this);
        recentGroupsView = new RecentGroupsView(this, this);
        // Adapter order fixes the tab positions: recent groups at index 0 and all groups at index
        // 1, which the tab listener below relies on.
        pagerAdapter = new ViewPagerAdapter(recentGroupsView, myGroupsView);
        pagerAdapter.setTitles(getString(ResourceIds.StringRes2.im_chat_recent_groups), getString(ResourceIds.StringRes2.im_chat_my_all_groups));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        //选择事件
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition()==0){
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(0);
                    }
                    EventAspect.triggerEvent("IM_group_home", "最近群聊");
                }else{
                    if (viewPager.getCurrentItem() != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    EventAspect.triggerEvent("IM_group_home", "我的所有群");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 初始化监听回调
     */
    protected void registerListeners() {
        myGroupsView.setOnGroupItemClickListener(this);
        recentGroupsView.setOnGroupItemClickListener(this);
        myGroupsView.setOnScrollListener(this);
        recentGroupsView.setOnScrollListener(this);
        // Registered on the SDK's shared group list; onDestroy removes this same instance so the
        // list no longer calls into a destroyed activity.
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChangedObserver);
    }


    /**
     * 空动作
     */
    private void onSearchCleared() {
        // An empty query hides the overlay so the tab lists show again.
        hideSearchContainer();
    }

    private void performSearch(String search) {
        // Queries that arrive after finishing has begun are dropped.
        if (isFinishing()) {
            return;
        }
        // Only leading and trailing spaces are trimmed; for example "  abc " searches "abc", while
        // a query of only spaces passes the empty check in onQueryTextChange and searches an empty
        // string.
        showSearchResults(search.trim());
    }

    void showSearchResults(String search) {
        // The overlay is made visible before each search so the results cover the tabs.
        searchContainer.setVisibility(View.VISIBLE);
        searchFragment.search(search);
    }

    private void hideSearchContainer() {
        searchContainer.setVisibility(View.GONE);
    }

    /**
     * 群列表项点击回调
     * @param _this    ItemView
     * @param group    群实体
     */
    @Override
    public void onGroupClick(View _this, final Group group) {
        if (group == null) {
            return;
        }

        // A forward request consumes the click, so no chat is opened while forwarding.
        if (handleRepost(group)) {
            return;
        }

        EventAspect.triggerEvent("IM_group_home", "进入聊天");
        // The chat is keyed by the numeric group id as a string together with the conversation id.
        ChatLaunchUtils.startChat(this, String.valueOf(group.getGid()), group.getConvid(),
                group.getGroupName(),true);
    }

    /**
     * 处理转发
     *
     * @param group 群实体对象
     * @return 是否由该处理器进行处理了转发
     */
    private boolean handleRepost(final Group group) {
        // Returns true whenever the intent has a "repost_data" extra and the group is non-null,
        // whether the forward was refused or the dialog was shown; otherwise returns false.
        boolean handled = false;

        final Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("repost_data") && group != null) {
            //文件只能转发到群，不能转发到讨论组
            if (getIntent().getExtras().getBoolean("repost_file")
                    && group.getTag() != GroupTag.GROUP.getValue()) {
                // A file forward ("repost_file" true) to a group whose tag is not GROUP is refused
                // with a toast and still counts as handled.
                ToastUtils.showToastRes(this, ResourceIds.StringRes2.im_chat_forward_discussion);
                handled = true;
            } else {
                // The dialog gets all intent extras and the group id as a string; the activity
                // returns only if the user confirms.
                ForwardConfirmDialog dialog = new ForwardConfirmDialog(this, extras, "" + group.getGid(),
                        group.getConvid(), EntityGroupType.GROUP, new ForwardConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirmed(boolean isForward) {
                        if (isForward) {
                            // On confirm, the chosen group plus all original extras go back to the
                            // caller with RESULT_OK and the screen closes; otherwise the list
                            // stays open.
                            Intent intent = new Intent();
                            intent.putExtra("group", group);
                            intent.putExtras(extras);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
                dialog.show();
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_group_list, menu);
        //设置更多
        MenuItem createItem = menu.findItem(ResourceIds.IdRes2.action_settings);
        ThemeMenuUtils.setMenuIcon(createItem, ResourceIds.DrawableRes2.general_top_icon_more);

        searchMenuItem = menu.findItem(ResourceIds.IdRes2.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(searchMenuItem, ResourceIds.DrawableRes2.general_top_icon_search_android);
        final SearchView searchView = (SearchView)searchMenuItem.getActionView();
        // Search runs live on each text change; submit returns false, so the SearchView's default
        // submit handling still runs.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box hides the overlay; any other text, spaces included, is
                // searched.
                if (TextUtils.isEmpty(s)) {
                    onSearchCleared();
                } else {
                    performSearch(s);
                }
                return false;
            }
        });
        // The controller from SearchUtils becomes the search item's expand listener; the listener
        // added to it only logs an event when the search item itself expands.
        SearchUtils.SearchMenuController dismissAllMenuItemListener = SearchUtils.bindSearchMenu(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, dismissAllMenuItemListener);
        dismissAllMenuItemListener.addExpandListener(new SearchUtils.SearchExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (item.getItemId() == searchMenuItem.getItemId()) {
                    EventAspect.triggerEvent("IM_group_home", "搜索");
                }
                return false;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == ResourceIds.IdRes2.chat_menu_join_group) {
            EventAspect.triggerEvent("IM_group_home", "加入群聊");
            Intent intent = new Intent(this, SearchGroupsActivity.class);
            startActivity(intent);
        } else if (item.getItemId() == ResourceIds.IdRes2.chat_menu_add_group) {
            EventAspect.triggerEvent("IM_group_home", "发起群聊");
            //先选择人员
            ArrayList<String> unchangeUris = new ArrayList<String>();
            unchangeUris.add(ImGlobals.getCurrentUidString());
            SelectMemberActivity.start(this, unchangeUris, new CreateGroupActivity.CreateGroupAction());

        } else {
            // Unhandled items, including settings, which is only logged, return false so default
            // handling continues; the handled items above return true.
            if (item.getItemId() == ResourceIds.IdRes2.action_settings) {
                EventAspect.triggerEvent("IM_group_home", "更多");
            }
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Toolbar home and up navigation also route here, so every exit through them is logged.
        EventAspect.triggerEvent("IM_group_home", "返回");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Undoes the observer registration from registerListeners and detaches both tab views
        // before the base class tears down.
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChangedObserver);
        myGroupsView.onDetach();
        recentGroupsView.onDetach();
        super.onDestroy();
    }

    /**
     * Override point for the search scope; by default the fragment searches the group type.
     */
    protected SearchFragment createSearchFragment() {
        return SearchFragment.newInstance(SearchTypes.createGroupType());
    }

    protected void initSearchFragment(FragmentManager fm, Bundle savedInstanceState) {
        // After a restore, the fragment manager has already re-added the fragment, so it is looked
        // up by tag instead of adding a second copy.
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment)fm.findFragmentByTag("TAG_SEARCH_FRAGMENT");
        }
        if (searchFragment == null) {
            FragmentTransaction ft = fm.beginTransaction();
            searchFragment = createSearchFragment();
            // Hides the keyboard as soon as the user starts dragging the result list.
            searchFragment.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideInputMethod();
                    }
                }
            });
            // replace clears whatever is in the container, and the tag lets the lookup above find
            // the fragment after a restore.
            ft.replace(ResourceIds.IdRes2.fl_search_content, searchFragment, "TAG_SEARCH_FRAGMENT");
            ft.commit();
        }
    }

    @Override
    public void onRefreshRequested() {
        // Expands the search box when a group view asks for a refresh; before the menu exists,
        // this does nothing.
        if (searchMenuItem != null) {
            searchMenuItem.expandActionView();
        }
    }

    @Override
    public boolean canRefresh() {
        // Group views are always allowed to request a refresh.
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both tab lists share this listener; a fling or finger scroll hides the keyboard, and the
        // idle state does nothing.
        if (scrollState == SCROLL_STATE_FLING
                || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            hideInputMethod();
        }
    }

    /**
     * 收起键盘
     */
    private void hideInputMethod() {
        ChatLaunchUtils.hideSoftKeyboard(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
