/*
 * Full search screen: a SearchFragment of the type passed in the intent shows results, and each
 * change of the query text is forwarded to it. On first creation, the keyword from the intent is
 * applied after a post to the toolbar, or the screen closes if there is none. After recreation,
 * the query saved in onSaveInstanceState is restored instead, and the fragment is found again by
 * its tag rather than created anew. Closing the search view or pressing home finishes the
 * activity.
 */
package com.nd.module_im.search_v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.search_v2.fragment.SearchFragment;
import com.nd.module_im.search_v2.type.ISearchType;

/**
 * 搜索
 */
public class SearchActivity extends BaseIMCompatActivity {
    private Toolbar toolbar;
    private SearchView searchView;
    private SearchFragment searchFragment;

    /**
     * type is read back with getSerializableExtra, and a non-empty keyword is needed on first
     * start or the screen closes.
     */
    public static void start(Context context, ISearchType type, String keyword) {
        Intent starter = new Intent(context, SearchActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("keyword", keyword);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutRes2.im_chat_activity_common_search_v2);
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag to avoid adding a second one.
        if (savedInstanceState != null) {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("search");
        }

        initSearch();
        initPlaceholder();
    }

    private void initPlaceholder() {
    }

    /**
     * 组装搜索UI并接收输入
     */
    private void initSearch() {
        if (getIntent() == null) {
            throw new IllegalArgumentException();
        }

        // The tag "search" is what the lookup in onCreate relies on.
        if (searchFragment == null) {
            searchFragment = SearchFragment.newInstance((ISearchType) getIntent().getSerializableExtra("type"));
            getSupportFragmentManager().beginTransaction()
                    .replace(ResourceIds.IdRes2.ll_common_search_container, searchFragment, "search")
                    .commit();
        }

        searchView = (SearchView) findViewById(ResourceIds.IdRes2.search_view);
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change reaches the fragment; returning false leaves the default
                // handling in place.
                searchFragment.search(s);
                return false;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view ends the screen rather than just collapsing the view.
                finish();
                return true;
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (savedInstanceState == null) {
            final String keyword = getIntent().getStringExtra("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                // Posting delays the query until the toolbar's queue runs; passing true submits
                // it, and setting the text fires onQueryTextChange, which starts the search.
                toolbar.post(new Runnable() {
                    @Override
                    public void run() {
                        searchView.setQuery(keyword, true);
                    }
                });
            } else {
                // 没有设置搜索关键字，退出
                SearchActivity.this.finish();
            }
        } else {
            // A restored query may be empty; unlike first creation, the screen stays open in that
            // case.
            final String keyword = savedInstanceState.getString("keyword");
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    searchView.setQuery(keyword, true);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current query for onPostCreate to restore.
        outState.putString("keyword", searchView.getQuery().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
