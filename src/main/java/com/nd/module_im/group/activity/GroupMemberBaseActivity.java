/*
 * Shows the members of the group whose id arrives in the intent's "KEY_GID" extra, with a search
 * action in the toolbar. When the id is missing, onCreate finishes at once. Otherwise it builds a
 * GroupMemberPresenter, registers its observers and asks it to load members, and the presenter
 * answers through the MembersCallback methods. The base callbacks only cache the loaded list in
 * allMembers and switch view visibility; filling the adapter is left to overriding subclasses. The
 * screen closes when its group is removed or the user is removed from it, and presenter and
 * adapter are released in onDestroy.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeSearchLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.module_im.group.contract.GroupMembersView;
import com.nd.module_im.group.presenter.GroupMemberPresenter;
import com.nd.module_im.im.util.ThemeMenuUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员列表的基类Activity
 */
public abstract class GroupMemberBaseActivity extends BaseIMCompatActivity implements GroupMembersView.MembersCallback {

    protected PinnedHeaderListView listView;
    protected GroupMemberAdapter adapter;
    /**
     * Set by the presenter through setDepartmentGroup and forwarded to the adapter.
     */
    protected boolean departmentGroup = false;
    private Toolbar toolbar;
    private GroupMembersView presenter;
    private long gid;
    private TextView emptyView;
    /**
     * Copy of the last full member list, replayed when the search text is cleared.
     */
    private List<GroupMember> allMembers;
    private SwipeSearchLayout swipeSearchLayout;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_group_member_base);
        initToolbar();
        // Without a group id the screen finishes; returning here skips view setup and the
        // presenter, which need the id.
        if (!initData()) {
            finish();
            return;
        }
        initView();
        presenter = new GroupMemberPresenter(this, this);
        presenter.registerObservers();
        presenter.loadMembers(gid);
    }

    protected long getGid() {
        return gid;
    }

    private void initView() {
        emptyView = (TextView) findViewById(ResourceIds.IdRes2.tvEmpty);
        progressBar = (ProgressBar) findViewById(ResourceIds.IdRes2.pb);
        listView = (PinnedHeaderListView) findViewById(ResourceIds.IdRes2.group_member_base_list);
        swipeSearchLayout = (SwipeSearchLayout) findViewById(ResourceIds.IdRes2.srLayout);
        // Supplies the header view that the list keeps pinned at the top while scrolling.
        listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(ResourceIds.LayoutRes2.im_chat_pinned_header_listview_side_header, listView, false));
        adapter = new GroupMemberAdapter(this);
        adapter.setPinnedHeaderTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_pinned_header_text));
        adapter.setPinnedHeaderBackgroundColor(getResources().getColor(ResourceIds.ColorResources.common_window_background));
        listView.setAdapter(adapter);
        // The adapter also acts as the scroll listener, since it drives the pinned header.
        listView.setOnScrollListener(adapter);

        allMembers = new ArrayList<>();
    }

    /**
     * Returns false when the extras have no "KEY_GID" key, which makes onCreate finish.
     */
    private boolean initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (!bundle.containsKey("KEY_GID")) {
            return false;
        }
        gid = bundle.getLong("KEY_GID");
        return true;
    }


    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initSearchMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_select_groupmember, menu);
        MenuItem mSearchMenu = menu.findItem(ResourceIds.IdRes2.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(mSearchMenu, ResourceIds.DrawableRes2.general_top_icon_search_android);
        SearchView searchView = (SearchView) mSearchMenu.getActionView();
        swipeSearchLayout.initWithSearchMenuItem(mSearchMenu, searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Whitespace-only text counts as empty and restores the full list instead of
                // searching.
                String filter = query.trim();
                if (TextUtils.isEmpty(filter)) {
                    // A copy is passed because onMembersLoaded clears allMembers before adding the
                    // argument; passing allMembers itself would clear it first and leave it empty.
                    List<GroupMember> temp = new ArrayList<>();
                    temp.addAll(allMembers);
                    onMembersLoaded(temp);
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    // A non-empty query hands the search to the presenter.
                    search(filter);
                }
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        if (adapter != null) {
            adapter.release();
        }
    }


    private void search(String filter) {
        // Both the list and the empty view stay hidden until the presenter answers through
        // onSearchResult or onEmpty.
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        presenter.searchMembers(filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initSearchMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onMembersLoaded(List<GroupMember> groupMembers) {
        allMembers.clear();
        allMembers.addAll(groupMembers);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onGroupRemoved(long gid) {
        if (gid == this.gid) {
            finish();
        }
    }

    @Override
    public void onRemovedFromGroup(long gid) {
        if (gid == this.gid) {
            finish();
        }
    }

    @Override
    public void onEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchResult(List<GroupMember> groupMembers) {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDepartmentGroup(boolean isDepartMentGroup) {
        departmentGroup = isDepartMentGroup;
        adapter.setGroupDepartment(departmentGroup);
    }

    public boolean isDepartmentGroup() {
        return departmentGroup;
    }
}
