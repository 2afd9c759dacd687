/*
 * Shows a pinned-header list of users supplied by a presenter, below a header of contact entries
 * registered for the CLOUD display type and a title row. onCreate inflates a themed layout, finds
 * the views, builds the headers and adapter, binds the click listener, and then starts the
 * presenter and asks it to load users. The presenter drives the screen through showLoading,
 * hideLoading, showUsers and showError, and it is stopped in onDestroy. Tapping a user row opens a
 * chat with that user's uid.
 */
package com.nd.module_im.friend.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.friend.adapter.UserListAdapter;
import com.nd.module_im.friend.presenter.OrgUsersPresenter;
import com.nd.module_im.friend.presenter.impl.OrgUsersPresenterImpl;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.search_v2.activity.SearchTypesActivity;
import com.nd.module_im.viewInterface.contact.ContactDisplayType;
import com.nd.module_im.viewInterface.contact.ContactItem;
import com.nd.module_im.viewInterface.contact.ContactViewRegistry;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 云通录界面
 */
public class CloudContactActivity extends BaseIMCompatActivity implements AdapterView.OnItemClickListener, OrgUsersPresenter.OrgUsersView {

    private Toolbar toolbar;

    private TextView emptyView;
    private PinnedHeaderListView listView;
    private ProgressBar loadingView;

    private UserListAdapter contactAdapter;

    private OrgUsersPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_cloud_contact);
        initViews();
        initContactList();
        bindListeners();
        // Repeats the call in initViews: the up arrow appears only when this activity is not
        // hosted inside a parent activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);

        // The presenter is created last so the views and adapter exist before any callback reaches
        // them.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    protected void initPresenter() {
        presenter = new OrgUsersPresenterImpl(this, this);
        // start() comes before loadUsers(), and onDestroy() balances it with stop().
        presenter.start();
        presenter.loadUsers();
    }

    protected void initViews() {
        // init toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(getParent() == null);

        emptyView = (TextView) findViewById(R.id.tvEmpty);
        listView = (PinnedHeaderListView) findViewById(R.id.user_list);
        loadingView = (ProgressBar) findViewById(R.id.pb);
    }

    protected void initContactList() {
        // The headers are added before setAdapter, which older ListView versions require.
        addContactTabs();
        contactAdapter = new UserListAdapter(this);
        contactAdapter.setPinnedHeaderTextColor(getResources().getColor(R.color.im_chat_pinned_header_text));
        contactAdapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.common_window_background));
        listView.setAdapter(contactAdapter);
        // The adapter also receives the list's scroll events.
        listView.setOnScrollListener(contactAdapter);
    }

    protected void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    /**
     * Inflating through the IM module theme makes the layout's attributes resolve against that
     * theme, whatever the activity's own theme is. The one-argument View overload is called next,
     * so this method does not recurse.
     */
    @Override
    public void setContentView(int layoutResID) {
        View view = ThemeContextHelper.createThemedInflater(this, R.style.im_chat_IMModuleTheme).inflate(
                layoutResID, null, false);
        setContentView(view);
        view.setBackgroundResource(R.color.common_window_background);
    }

    private void addContactTabs()
    {
        ListView listView = this.listView;
        LinearLayout llContactTab = (LinearLayout) getLayoutInflater().inflate(R.layout.im_chat_contact_tab_layout, listView, false);
        llContactTab.setOrientation(LinearLayout.VERTICAL);
        
        ArrayList<ContactItem> items = ContactViewRegistry.getInstance().getItems(ContactDisplayType.CLOUD);
        
        // With no registered items the header is still added, as an empty vertical layout.
        if (items != null)
        {
            int size = items.size();
            for (int i = 0; i < size; ++i)
            {
                final ContactItem item = items.get(i);
                TextView textView = (TextView) ThemeContextHelper.createThemedInflater(this, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_cloud_contact, llContactTab, false);
                
                // 设置左右显示
                textView.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, R.drawable.general_arrow_right_icon, 0);
                
                // 设置高亮文字
                item.setLabel(textView, true);
                
                // 加入到tab
                llContactTab.addView(textView);
                // 设置监听
                textView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Each entry handles its own selection and receives this activity as
                        // context.
                        item.onSelected(CloudContactActivity.this);
                    }
                });
                
                // 分割线
                if (i < size-1)
                {
                    View dividerView = ThemeContextHelper.createThemedInflater(this, R.style.im_chat_IMModuleTheme).inflate(R.layout.im_chat_item_contact_display_in_cloud_contact_divider, llContactTab, false);
                    llContactTab.addView(dividerView);
                }
            }
        }
        listView.addHeaderView(llContactTab);
        // 添加title
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.im_chat_contact_top_layout, listView, false);
        view.setText(R.string.im_chat_search_type_contact);
        // The title row is added as a non-selectable header, so tapping it is not treated as
        // picking an item.
        listView.addHeaderView(view, null, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if(item.getItemId() == R.id.chat_contact_add_friend) {
            AppFactory.instance().goPage(this, "cmp://com.nd.cloudoffice.invite/inviteMain");
        } else if (item.getItemId() == R.id.chat_menu_search) {
            // Passes the toolbar's search menu view along with the search start.
            SearchTypesActivity.start(this, toolbar.findViewById(R.id.chat_menu_search));
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_cloud_contact_menu, menu);


        MenuItem searchMenuItem = menu.findItem(R.id.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(searchMenuItem, R.drawable.general_top_icon_search_android);

        MenuItem addFriend = menu.findItem(R.id.chat_contact_add_friend);
        ThemeMenuUtils.setMenuIcon(addFriend, R.drawable.general_top_icon_friends);
        return true;
    }

    @Override
    public void showUsers(List<User> users) {
        // The empty view is toggled, but the adapter is still given the users, including a null or
        // empty list.
        if (users == null || users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (contactAdapter != null) {
            contactAdapter.replaceUsers(users);
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String text) {
        ToastUtils.showToast(this, text);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The event is recorded for every tap, header rows included.
        EventAspect.triggerEvent("IM_fren_search", "列表选择");
            View friendLayout = view.findViewById(R.id.friendView);
            // Positions include the header rows, so the user is read from the row's friendView tag
            // instead of by index. Header rows have no friendView, so they end in the error log.
            Object tag = friendLayout == null ? null : friendLayout.getTag();
            if (tag != null && tag instanceof User) {
                User friend = (User) tag;
                // Concatenating with "" turns the uid into its string form, so uid 1001 becomes
                // "1001".
                String uri = "" + friend.getUid();
                ChatLaunchUtils.startChat(this, uri, "", "", false);
            } else  {
                Logger.e("chat", "friend tag set error");
            }
    }
}
