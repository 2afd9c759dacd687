/*
 * Runs the public-account search screen: text typed in the toolbar's search action view goes to a
 * PspNetSearchView. Each query change goes through onSearch or resetSearch into switchMode.
 * switchMode either runs a keyword search (type 0) or shows the recommendation page and cancels
 * pending results (type 1). initViews opens the screen in type 1. onCreateOptionsMenu must run
 * before any pull-to-refresh, because the refresh handler expands the menu item stored there.
 * onDestroy releases the search view's presenter.
 */
package com.nd.module_im.psp.ui.activity;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeSearchLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.psp.ui.fragment.PspNetSearchView;
import com.nd.module_im.search_v2.utils.SearchUtils;

public class SearchPspActivity extends BaseIMCompatActivity {

    private Toolbar toolbar;
    private SearchView queryView;
    private SwipeSearchLayout swipeLayout;
    private PspNetSearchView pspSearchView;
    /**
     * Starts at -1, so the first switchMode call always acts; afterwards it holds the last type
     * passed to switchMode.
     */
    private int currentMode = -1;
    private MenuItem searchMenuItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.im_psp_pspinfo_search_activity);

        initViews();

        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected void initViews() {
        toolbar = (Toolbar)findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(ResourceIds.StringRes2.im_psp_psp_search_psp_title);

        swipeLayout = (SwipeSearchLayout)findViewById(ResourceIds.IdRes2.ssLayout);
        pspSearchView = (PspNetSearchView)findViewById(ResourceIds.IdRes2.pnsv_search);

        // Opens on the recommendation page, since type 1 calls showEmpty and then cancelSearch.
        switchMode(1, "");
    }

    /**
     * 模式切换
     *
     * @param type
     * @param pKey
     */
    private void switchMode(int type, String pKey)
    {
        // This test is false only when current and requested types are both 1. Repeated resets are
        // skipped, but every keyword search runs again; e.g. currentMode 0 and type 0 give 0 != 1,
        // so the search is sent anew.
        if (currentMode != type || currentMode != 1) {
            switch (type) {
                case 0 : {
                    pspSearchView.search(pKey);
                    break;
                }
                case 1 : {
                    pspSearchView.showEmpty();
                    pspSearchView.cancelSearch();
                    break;
                }
                default:
                    break;
            }
            currentMode = type;
        }
    }

    /**
     * 初始化下拉刷新
     */
    protected void initRefresh() {
        // A pull does not reload anything: it opens the toolbar search box and stops the refresh
        // spinner at once.
        swipeLayout.setOnRefreshListener(new SwipeSearchLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Runs on a later pass of the UI thread, and relies on searchMenuItem having been
                // set by onCreateOptionsMenu.
                swipeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        searchMenuItem.expandActionView();
                        swipeLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pspSearchView != null) {
            pspSearchView.release();
        }
    }

    public void onSearch(String search) {
        // Trimming first makes input of only spaces count as empty, which returns to the
        // recommendation page; e.g. "  ab " searches for "ab".
        search = search.trim();
        if (TextUtils.isEmpty(search)) {
            switchMode(1, "");
        } else {
            switchMode(0, search);
        }
    }

    public void resetSearch() {
        switchMode(1, "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_contact, menu);
        // Reuses the contact menu: its search item becomes the query box and its create item is
        // hidden.
        searchMenuItem = menu.findItem(ResourceIds.IdRes2.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(searchMenuItem, ResourceIds.DrawableRes2.general_top_icon_search_android);
        MenuItem addPsp = menu.findItem(ResourceIds.IdRes2.chat_menu_create);
        addPsp.setVisible(false);
        queryView = (SearchView) searchMenuItem.getActionView();
        // Every keystroke triggers a search or a reset; submit returns false so the SearchView
        // keeps its default submit handling.
        queryView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (TextUtils.isEmpty(s)) {
                    SearchPspActivity.this.resetSearch();
                } else {
                    SearchPspActivity.this.onSearch(s);
                }
                return false;
            }
        });
        queryView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Lets the swipe layout open this item and its SearchView when the page is pulled.
        swipeLayout.initWithSearchMenuItem(searchMenuItem, queryView);
        // The controller returned by bindSearchMenu for this menu receives the search item's
        // expand and collapse events.
        SearchUtils.SearchMenuController dismissAllMenuItemListener = SearchUtils.bindSearchMenu(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, dismissAllMenuItemListener);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow goes through onBackPressed, so it records the same event as the
        // back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_public_search", "查找公众号—返回");
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
