/*
 * Lists public accounts, with a search overlay laid over the list. PspListFragment fills the
 * ll_psp container. A SearchFragment for the public-account search type lives in
 * psp_search_result_fl, which stays hidden until the search box holds text. Each text change
 * either hides that overlay or sends the trimmed query to the search fragment, and text that
 * changes while the activity is paused triggers no search. Both fragments are tagged with their
 * class simple names, so a recreated activity finds them again instead of adding duplicates.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.fragment.FriendsNewFragment;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.psp.ui.fragment.PspListFragment;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.type.SearchTypes;
import com.nd.module_im.search_v2.utils.SearchUtils;

/**
 * As a RefreshHost it reports refresh as always enabled, and it answers a refresh request by
 * expanding the search action view.
 */
public class PspListActivity extends BaseIMCompatActivity implements FriendsNewFragment.RefreshHost {
    /**
     * Set in onPause and cleared in onResume. onSearchTextChanged skips searching while it is
     * true.
     */
    private boolean paused;
    protected Toolbar toolbar;
    private PspListFragment pspListFragment = null;
    private SearchFragment searchFragment = null;
    private SearchView searchView;
    private FrameLayout searchResultLayout;
    private MenuItem searchMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_psp_list);

        if (savedInstanceState != null) {
            // After recreation the fragment manager already holds the list fragment under its
            // class-name tag. Reusing it stops setupViews from creating a second instance.
            pspListFragment = (PspListFragment) getSupportFragmentManager().findFragmentByTag(PspListFragment.class.getSimpleName());
            showFragment(pspListFragment);
        }


        setupViews();
        setupSearchFragment(getSupportFragmentManager(), savedInstanceState);
    }

    protected void setupSearchFragment(FragmentManager fm, Bundle savedInstanceState){
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) fm.findFragmentByTag(SearchFragment.class.getSimpleName());
        }

        // A new search fragment is created only when none was restored, so a configuration change
        // does not stack another one in the overlay.
        if(searchFragment == null){
            FragmentTransaction ft = fm.beginTransaction();
            // create search fragment and replace
            searchFragment = createSearchFragment();
            ft.replace(R.id.psp_search_result_fl, searchFragment, SearchFragment.class.getSimpleName());
            ft.commit();
        }
    }

    /**
     * Protected, so a subclass can override it to search other types.
     */
    protected SearchFragment createSearchFragment(){
        return SearchFragment.newInstance(SearchTypes.createPspType());
    }

    protected void setupViews(){

        if (pspListFragment == null) {
            pspListFragment = PspListFragment.newInstance();
        }
        // Also runs when onCreate has already shown a restored fragment. showFragment then only
        // shows it, because it is already added.
        showFragment(pspListFragment);
        searchResultLayout = (FrameLayout)findViewById(R.id.psp_search_result_fl);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Hidden at start. Only showSearchResult makes the overlay visible.
        searchResultLayout.setVisibility(View.GONE);
        searchResultLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.im_chat_contact, menu);

        searchMenuItem = menu.findItem(R.id.chat_menu_search);

        ThemeMenuUtils.setMenuIcon(searchMenuItem, R.drawable.general_top_icon_search_android);

        MenuItem addItem = menu.findItem(R.id.chat_menu_create);
        ThemeMenuUtils.setMenuIcon(addItem, R.drawable.general_top_icon_add);
        addItem.setTitle(R.string.im_psp_add_psp);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box hides the overlay without searching. Any other text is searched
                // after trimming, so "  abc " is searched as "abc" and "   " as "".
                if (TextUtils.isEmpty(s)) {
                    hideSearchResult();
                } else {
                    onSearchTextChanged(s);
                }
                return false;
            }
        });

        // pspListFragment must already be set here; onCreate restores it or setupViews creates it
        // before the menu is built.
        pspListFragment.bindSearch(searchMenuItem, searchView);
        // The controller returned by bindSearchMenu becomes the search item's expand listener. The
        // extra listener added below only logs an event when the search item itself expands.
        SearchUtils.SearchMenuController dismissAllMenuItemListener = SearchUtils.bindSearchMenu(menu);
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, dismissAllMenuItemListener);
        dismissAllMenuItemListener.addExpandListener(new SearchUtils.SearchExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {

                if(item.getItemId() == searchMenuItem.getItemId()) {
                    EventAspect.triggerEvent("IM_public_search", "搜索");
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

        boolean result = false;
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;

        } else {
            // The create item opens SearchPspActivity and still falls through to the base class
            // handling for the result value.
            if (item.getItemId() == R.id.chat_menu_create) {
                EventAspect.triggerEvent("IM_public_search", "查找公众号");
                Intent intent = new Intent(this, SearchPspActivity.class);
                startActivity(intent);
            }

            result = super.onOptionsItemSelected(item);
        }
        return result;

    }

    @Override
    public void onBackPressed() {
        EventAspect.triggerEvent("IM_public_search", "返回");
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    public void showFragment(Fragment fragment){

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // An already added fragment is only shown. Otherwise it replaces whatever is in ll_psp
        // under its class simple name, which is the tag onCreate looks up.
        if(fragment.isAdded()){
            ft.show(fragment);
        } else {
            ft.replace(R.id.ll_psp, fragment, fragment.getClass().getSimpleName());
        }

        // commitAllowingStateLoss lets this run even after state has been saved, at the cost of
        // losing the change if the activity is then recreated.
        ft.commitAllowingStateLoss();
    }


    void showSearchResult(String search) {
        // Relies on setupSearchFragment having set searchFragment during onCreate.
        searchFragment.search(search);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    public void onSearchTextChanged(String search) {
        // Text changes are ignored while the activity is finishing.
        if (!this.isFinishing()) {
            String s = search.trim();
            if (!paused) {
                showSearchResult(s);
            }
        }
    }

    public void hideSearchResult() {
        searchResultLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshRequested() {
        // Requires the options menu to exist already, because searchMenuItem is assigned only in
        // onCreateOptionsMenu.
        searchMenuItem.expandActionView();
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }
}
