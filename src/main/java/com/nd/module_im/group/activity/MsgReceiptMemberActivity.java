/*
 * Shows who has and has not read a message as two tabs, unread first and read second, each backed
 * by its own MsgReadMemberView. initToolbar must run before initTabs, because initToolbar also
 * finds the pager and tab strip that initTabs fills.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.adapter.ViewPagerAdapter;
import com.nd.module_im.group.views.MsgReadMemberView;

/**
 * 消息回执; 成员回执
 */
public class MsgReceiptMemberActivity extends BaseIMCompatActivity{
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private ViewPagerAdapter pagerAdapter;
    private MsgReadMemberView readView, unreadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_msg_receipt_member);
        initToolbar();
        initTabs();
    }

    private void initTabs() {
        unreadView = new MsgReadMemberView(this);
        readView = new MsgReadMemberView(this);
        pagerAdapter = new ViewPagerAdapter(unreadView, readView);
        // Both tab titles read the same int extra "test"; when it is absent, the unread title is
        // formatted with 1 and the read title with 12.
        pagerAdapter.setTitles(getString(ResourceIds.StringRes2.group_member_unread_tab, ((Integer)(getIntent().getIntExtra("test", 1))).intValue()),
                getString(ResourceIds.StringRes2.group_member_read_tab, ((Integer)(getIntent().getIntExtra("test", 12))).intValue()));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(ResourceIds.IdRes2.toolbar);
        toolbar.setTitle(ResourceIds.StringRes2.receive_member_list_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager)findViewById(ResourceIds.IdRes2.msg_receipt_viewpager);
        tabLayout = (TabLayout)findViewById(ResourceIds.IdRes2.tabs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and every item returns true, so no menu item falls through to
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
