/*
 * Shows a tree of organization users for picking either one user or several, with a bottom bar of
 * avatars in multi-select. onCreate reads the intent extras, binds the toolbar and tree view, then
 * shows or hides the bottom panel. onResume attaches the item listener and rebuilds the avatars
 * from the shared UserSelectionManager singleton. That singleton's checked list is what the
 * activity returns under "userIds". The options menu adds a search box that drives the tree's
 * search, plus a virtual-org entry shown only when isVorgAvailable holds. On destroy, shared
 * picker state is cleared only when no org id was passed.
 */
package com.nd.android.mycontact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nd.android.mycontact.ContactPicker;
import com.nd.android.mycontact.ResourceIds;
import com.nd.android.mycontact.OrgPicker;
import com.nd.android.mycontact.c.BottomAvatarBar;
import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.mycontact.c.UserSelectionManager;
import com.nd.android.mycontact.util.analytics.AnalyticsEvents;
import com.nd.android.mycontact.listener.ItemListener;
import com.nd.android.mycontact.view.OrgTreeView_New;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.Serializable;
import java.util.List;

public class MyContactActivity extends CommonBaseCompatActivity {
    private OrgTreeView_New orgTreeView;

    private HorizontalScrollView scrollView;
    private LinearLayout selectContentView;
    private View bottomView;
    private View dividerView;

    /**
     * Created in initIntentData only when isMultiSelect is true; stays null in single-select mode.
     */
    private BottomAvatarBar selectionPanel;

    private int numLimit;
    private String treeTitle;
    /**
     * Raw id arrays from the intent; getLongArrayExtra gives null when an extra is absent, and
     * initToolbar converts both to lists for the tree.
     */
    private long[] limitUsers;
    private long[] checkedUsers;
    /**
     * Holds this activity so the anonymous listeners can pass it to the analytics calls.
     */
    private Context context;

    private boolean isMultiSelect;
    private Toolbar toolbar;

    private MenuItem searchItem;
    private Button okButton;

    // Organization id from the intent; -1 if not given
    private long orgId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setContentView(ResourceIds.LayoutIds.activity_main_contact);

        // Order matters: initToolbar reads treeTitle, isMultiSelect and the id arrays set here.
        // initSelectContent needs selectionPanel from initIntentData and the views found in
        // initToolbar.
        initIntentData();

        initToolbar();

        initSelectContent();
    }

    /**
     * True only when no org id came in (orgId is -1) and VORGManager reports a non-empty
     * virtual-org name; used at menu creation and again when search collapses.
     */
    private boolean isVorgAvailable()
    {
        if(orgId == -1 && !TextUtils.isEmpty(VORGManager.getInstance().getVORGName()))
            return true;
        else
            return false;
    }
    private void initMenu(Menu menu)
    {
        getMenuInflater().inflate(ResourceIds.MenuIds.org_toolbar, menu);
        // Kept final so the expand and collapse listeners below can toggle its visibility.
        final MenuItem vorglist = menu.findItem(ResourceIds.ViewIds.orgtree_menu_vorglist);
        OrgTreeHelper.setMenuIcon(vorglist, ResourceIds.DrawableIds.general_top_icon_more);

        if (isVorgAvailable()) {
            vorglist.setVisible(true);
        }else
        {
            vorglist.setVisible(false);
        }

        searchItem = menu.findItem(ResourceIds.ViewIds.orgtree_menu_search);
        OrgTreeHelper.setMenuIcon(searchItem, ResourceIds.DrawableIds.general_top_icon_search_android);

        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit to the SearchView default; the tree is already
                // searched on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns false (not handled) while there is no tree view, otherwise forwards each
                // change so results follow typing.
                if (orgTreeView == null) {
                    return false;

                } else {
                    orgTreeView.search(newText);
                    return true;
                }
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each time the search box gains focus, the tree's stopSearch is called.
                if (hasFocus) {
                    orgTreeView.stopSearch();
                }
            }
        });

        // The virtual-org item is hidden while search is expanded and comes back on collapse only
        // if isVorgAvailable still holds; returning true lets the expand and collapse go ahead.
        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                if (item.getItemId() == searchItem.getItemId()) {
                    AnalyticsEvents.logEvent(context, "IM_org_search", "搜索");
                }
                vorglist.setVisible(false);

                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                if(isVorgAvailable()) {
                    vorglist.setVisible(true);
                }

                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // The home arrow goes through onBackPressed, so in multi-select the checked users are
        // returned the same way as with the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        } else if(item.getItemId() == ResourceIds.ViewIds.orgtree_menu_vorglist)
        {
            // Both branches use request code 10111 and differ only in the mode argument: 3 for
            // multi-select, 1 otherwise.
            if(isMultiSelect)
            {
                OrgPicker.getInstance().showOrgSelect(this, 10111, 3, null);
            }else
            {
                OrgPicker.getInstance().showOrgSelect(this, 10111, 1, null);
            }


            ret = super.onOptionsItemSelected(item);
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        AnalyticsEvents.logEvent(context, "IM_org_search", "返回");

        // In multi-select, leaving still reports RESULT_OK with the current checked users.
        // setResult must run before super.onBackPressed finishes the activity, or the result is
        // not delivered.
        if (isMultiSelect) {
            returnCheckedUsers();
        }

        super.onBackPressed();
    }

    private void initIntentData() {
        Intent it = getIntent();
        isMultiSelect = it.getBooleanExtra("is_multiselected", false);
        treeTitle = it.getStringExtra("tree_title");
        // 0 by default, which isOverLimit treats as no limit.
        numLimit = it.getIntExtra("num_limit", 0);
        limitUsers = it.getLongArrayExtra("limit_users");
        checkedUsers = it.getLongArrayExtra("checked_users");
        orgId = it.getLongExtra("KEY_ORG_ID", -1);

        // The limit and the disabled tip go into the shared UserSelectionManager so other code
        // using that singleton sees the same values.
        UserSelectionManager.getInstance().setLimitNum(numLimit);
        UserSelectionManager.getInstance().setDisabledTip(it.getStringExtra("limit_tips"));

        if (isMultiSelect) {
            selectionPanel = new BottomAvatarBar();
        }
    }

    private void returnCheckedUsers() {
        Intent it = new Intent();
        // The checked-id list from the manager is cast to Serializable for the extra. This only
        // sets the result; callers finish the activity afterwards.
        it.putExtra("userIds", (Serializable) UserSelectionManager.getInstance().getCheckedUsers());
        setResult(RESULT_OK, it);
    }

    /**
     * Besides the toolbar, binds the bottom panel views, the OK button and the tree view. The
     * title falls back to the app name string when no tree_title extra was given.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(ResourceIds.ViewIds.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle(treeTitle != null ? treeTitle : getString(ResourceIds.StringIds.tree_app_name));

        bottomView = findViewById(ResourceIds.ViewIds.bottom_view);
        dividerView = findViewById(ResourceIds.ViewIds.v_divider);
        selectContentView = (LinearLayout) findViewById(ResourceIds.ViewIds.select_content_view);

        okButton = (Button) findViewById(ResourceIds.ViewIds.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK returns the checked users and closes, the same result back navigation gives
                // in multi-select.
                returnCheckedUsers();
                finish();
            }
        });

        scrollView = (HorizontalScrollView) findViewById(ResourceIds.ViewIds.scroll_view);

        orgTreeView = (OrgTreeView_New) findViewById(ResourceIds.ViewIds.middle_view);
        orgTreeView.setMultiSelect(isMultiSelect);
        // Seeds the tree with the pre-checked ids and the limit_users ids, both converted from the
        // intent arrays.
        orgTreeView.setCheckedUsers(OrgTreeHelper.toLongList(checkedUsers), OrgTreeHelper.toLongList(limitUsers));
    }

    /**
     * Tree callbacks; attached to orgTreeView in each onResume.
     */
    ItemListener orgTreeListener = new ItemListener() {

        @Override
        public boolean isOverLimit(List<Long> checkIds, long item) {
            // no limit on the number of users
            if (numLimit <= 0) {
                return false;
            } else {
                // the limit is reached, do not check more items
                if (checkIds != null && checkIds.size() >= numLimit) {
                    // Example with numLimit 3 and checkIds [1, 2, 3]: item 4 is over the limit
                    // (true), while item 2 is already checked and gives false, so it can still be
                    // toggled.
                    if (!checkIds.contains(item)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        @Override
        public void onItemChecked(final long userId, boolean isCheck) {
            // Each avatar gets a click handler that unchecks the user in the tree and removes the
            // avatar, matching the handlers built in onResume.
            if (isCheck) {
                selectionPanel.addAvatar(userId, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orgTreeView.setUserChecked(userId, false);
                        selectionPanel.removeAvatar(userId);
                    }
                });
            } else {
                selectionPanel.removeAvatar(userId);
            }
        }

        @Override
        public void onItemClicked(long item) {
            // With a user listener registered, the clicked id is wrapped in a User carrying only
            // its uid, passed to the listener, also returned as "userId", and the activity
            // finishes. Without one, a chat page for that id is opened instead.
            if (ContactPicker.getInstance().getUserListener() != null) {
                User user = new User();
                user.setUid(item);
                ContactPicker.getInstance().onUserSelected(user);

                Intent it = new Intent();
                it.putExtra("userId", item);
                setResult(RESULT_OK, it);
                finish();
            } else {
                AppFactory.instance().goPage(MyContactActivity.this, "cmp://com.nd.social.im/chat?id=" + item);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, after the tree view exists from onCreate.
        orgTreeView.setOnOrgTreeDataChangeListener(orgTreeListener);

        if (isMultiSelect) {
            List<Long> checkIds = UserSelectionManager.getInstance().getCheckedUsers();
            // The bar is cleared before being refilled, so it matches the shared checked list on
            // each resume without duplicates from earlier adds.
            selectionPanel.clearCache();
            selectionPanel.clearAvatars();

            for (final Long id : checkIds) {
                selectionPanel.addAvatar(id, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orgTreeView.setUserChecked(id, false);
                        selectionPanel.removeAvatar(id);
                    }
                });
            }
        }
    }

    private void initSelectContent() {
        if (isMultiSelect) {
            bottomView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // Binds the panel to the avatar container and its horizontal scroll view.
            selectionPanel.init(context, selectContentView, scrollView);
        } else {
            bottomView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    private void releaseResources() {
        if (orgTreeView != null) {
            // Guarded because releaseResources may find the tree view unset.
            orgTreeView.destroy();
        }
        if (isMultiSelect) {
            selectionPanel.release();
        }

        // Detaches the data-change listener from the singleton, which outlives this activity.
        UserSelectionManager.getInstance().setDataChangeListener(null);

        // Instances started with an org id leave the ContactPicker and UserSelectionManager state
        // in place; only those without one clear it.
        if(orgId == -1) {
            ContactPicker.getInstance().clear();
            UserSelectionManager.getInstance().reset();
        }
    }
}
