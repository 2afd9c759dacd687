/*
 * Displays group members in a list with pinned section headers inside a pull-to-refresh container.
 * Everything is set up once, from the single-context constructor. The GroupMemberAdapter is
 * registered both as the list's adapter and as its scroll listener. Pulling to refresh only clears
 * the spinner and loads nothing.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.group.adapter.GroupMemberAdapter;
import com.nd.sdp.android.common.res.ThemeContextHelper;

/**
 * 消息已读成员view
 */
public class MsgReadMemberView extends LinearLayout {
    private SwipeRefreshLayout swipeRefresh;
    private PinnedHeaderListView memberList;
    private GroupMemberAdapter adapter;

    public MsgReadMemberView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The main layout is inflated through ThemeContextHelper with the IM module theme, not
        // with the raw context's theme.
        LayoutInflater inflater = ThemeContextHelper.createThemedInflater(context, ResourceIds.StyleRes.im_chat_IMModuleTheme);
        inflater.inflate(ResourceIds.LayoutRes2.im_chat_view_msg_read_member, this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(ResourceIds.IdRes2.srLayout);
        memberList = (PinnedHeaderListView) findViewById(ResourceIds.IdRes2.msg_read_member_recycler_view);
        // The pinned header is inflated from the raw context with attachToRoot false. The list's
        // layout params are used, but the header is not added as a child of the list.
        memberList.setPinnedHeaderView(LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.im_chat_pinned_header_listview_side_header, memberList, false));
        adapter = new GroupMemberAdapter(context);
        adapter.setPinnedHeaderTextColor(getResources().getColor(ResourceIds.ColorResources.im_chat_pinned_header_text));
        adapter.setPinnedHeaderBackgroundColor(getResources().getColor(ResourceIds.ColorResources.common_window_background));
        memberList.setAdapter(adapter);
        memberList.setOnScrollListener(adapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner at once. No member data is reloaded here.
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
