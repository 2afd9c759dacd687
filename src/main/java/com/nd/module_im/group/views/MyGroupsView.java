/*
 * Shows the user's groups in a pinned-header list and reports taps to a GroupItemClickListener.
 * initView inflates the layout, wires pull-to-refresh, creates a GroupListPresenter with this view
 * as its callback, builds the adapter and calls getData. getData asks the presenter to load
 * groups, and the results come back through setMyGroupsData into the adapter. Subclasses change
 * the content by overriding createAdapter and getData, both of which are called from initView
 * during construction.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.support.v4.widget.SwipeSearchLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupListAdapter;
import com.nd.module_im.group.contract.GroupListView;
import com.nd.module_im.group.presenter.GroupListPresenter;
import com.nd.sdp.android.common.res.ThemeContextHelper;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * Description: 我的群组界面
 */
public class MyGroupsView extends LinearLayout implements GroupListView.GroupListCallback {
    protected PinnedHeaderListView listView;
    protected GroupListAdapter adapter;
    protected GroupItemClickListener itemClickListener;
    protected GroupListView presenter;

    private SwipeSearchLayout swipeLayout;
    private MyGroupsCallback callback;

    public MyGroupsView(Context context, MyGroupsCallback cb) {
        super(context);
        // Must be assigned before initView, because initView checks it to decide whether
        // pull-to-refresh is enabled. The AttributeSet constructor leaves it null, which disables
        // refresh.
        callback = cb;
        initView(context);
    }

    public MyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater inflater = ThemeContextHelper.createThemedInflater(context, ResourceIds.StyleRes.im_chat_IMModuleTheme);
        inflater.inflate(ResourceIds.LayoutRes2.im_chat_my_groups_view, this);
        listView = (PinnedHeaderListView) findViewById(ResourceIds.IdRes2.phlv_list_view);
        listView.setPinnedHeaderView(inflater.inflate(ResourceIds.LayoutRes2.im_chat_pinned_header_listview_side_header, listView, false));

        swipeLayout = (SwipeSearchLayout) findViewById(ResourceIds.IdRes2.chat_ssl_swipe);

        if (callback != null && callback.canRefresh()) {
            swipeLayout.setOnRefreshListener(new SwipeSearchLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Stops the spinner immediately and hands the reload to the callback instead
                    // of fetching data here.
                    swipeLayout.setRefreshing(false);
                    callback.onRefreshRequested();
                }
            });
        } else {
            swipeLayout.setEnabled(false);
        }

        // The presenter must exist before getData at the end of initView, because getData calls
        // it.
        presenter = new GroupListPresenter(this);
        // createAdapter and getData run inside the superclass constructor, so an override cannot
        // rely on its own class's fields being initialized yet.
        adapter = createAdapter();
        adapter.setPinnedHeaderTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_pinned_header_text));
        adapter.setPinnedHeaderBackgroundColor(getResources().getColor(ResourceIds.ColorResources.common_window_background));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read on every click, so it can be set or replaced after
                // construction.
                if (null != itemClickListener) {
                    Group group = adapter.getGroup(position);
                    itemClickListener.onGroupClick(view, group);
                }
            }
        });
        getData();
    }

    protected GroupListAdapter createAdapter(){
        return new GroupListAdapter(true);
    }

    protected void getData(){
        presenter.loadGroups();
    }

    @Override
    public void setMyGroupsData(List<Group> pGroupList) {
        adapter.setGroups(pGroupList);
    }

    public void refresh(){
        getData();
    }

    public void setOnGroupItemClickListener(GroupItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Empty here. RecentGroupsView overrides it to unregister its message observer. It is not tied
     * to a View lifecycle callback, so the host has to call it.
     */
    public void onDetach(){

    }

    public interface GroupItemClickListener {
        void onGroupClick(View v, Group group);
    }

    public interface MyGroupsCallback {
        void onRefreshRequested();

        boolean canRefresh();
    }

    /**
     * Forwarded to the adapter, because the adapter is already registered as the list's own scroll
     * listener.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        if (adapter != null) {
            adapter.setScrollListener(listener);
        }
    }
}
