/*
 * Shows a list of recent conversations in a RecyclerView, filled by a RecentConversationPresenter,
 * with a progress bar and a search menu. Setup runs in a fixed order: views, then the adapter,
 * then the presenter. The presenter reports loading through onLoadBegin and onLoadEnd and writes
 * into the adapter's SortedList, which it gets through getResultList. onResume reloads the list,
 * and onDestroy releases the visible row holders and stops the presenter.
 */
package com.nd.module_im.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.widget.SmoothLinearLayoutManager;
import com.nd.module_im.im.adapter.RecentContactAdapter;
import com.nd.module_im.im.presenter.RecentSearchContract;
import com.nd.module_im.im.presenter.impl.RecentConversationPresenter;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.viewmodel.RecentConversation;
import com.nd.module_im.im.widget.RecentContactViewHolder;
import com.nd.module_im.im.widget.chat_listitem.DividerDecoration;
import com.nd.module_im.search_v2.activity.SearchTypesActivity;

/**
 * 子公众号页面
 */
public class SubPspsActivity extends BaseIMCompatActivity implements RecentSearchContract.RecentSearchView{
    protected Toolbar toolbar;//标题栏
    protected RecyclerView recyclerView;// 最近联系人列表
    protected ProgressBar progressBar;
    protected RecentSearchContract presenter;

    private RecentContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(ResourceIds.LayoutRes2.im_chat_activity_sub_psps);

        // initViews must run first because initRecyclerView uses the recyclerView field it looks
        // up.
        initViews();
        initRecyclerView();
        initPresenter();
    }

    /**
     * The presenter fills the adapter's list through getResultList, so the adapter must exist
     * before startListening. The progress bar is shown right after loading starts.
     */
    protected void initPresenter() {
        presenter = new RecentConversationPresenter(this);
        presenter.startListening();// 初始化或恢复联系人数据。
        onLoadBegin();// 进入这里，开始加载数据，部分UI适配
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Only the rows currently attached are visited, and each RecentContactViewHolder among
        // them is released.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            if (childViewHolder instanceof RecentContactViewHolder) {
                ((RecentContactViewHolder) childViewHolder).release();
            }
        }

        // Stops the listening that initPresenter started.
        presenter.stopListening();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each time the screen comes back, the list is loaded again without the progress bar.
        presenter.loadConversations(false);// 恢复时重新加载会话列表。
    }

    protected void initViews()
    {
        toolbar = (Toolbar) findViewById(ResourceIds.IdRes2.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView)findViewById(ResourceIds.IdRes2.rv_sub_psp);
        progressBar = (ProgressBar)findViewById(ResourceIds.IdRes2.pb_load_progress);
    }

    protected void initRecyclerView() {
        adapter = new RecentContactAdapter(this);
        recyclerView.setAdapter(adapter);
        // Vertical list, not reversed.
        LinearLayoutManager layout = new SmoothLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        recyclerView.addItemDecoration(new DividerDecoration(this, 0));
        // Tells the RecyclerView that adapter changes do not alter its own size.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(ResourceIds.MenuRes.im_chat_subpsps, menu);
        MenuItem search = menu.findItem(ResourceIds.IdRes2.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(search, ResourceIds.DrawableRes2.general_top_icon_search_android);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 打开搜索
     */
    private boolean openSearch() {
        // Records a navigation event, then opens search using the toolbar's search menu view as
        // the source view.
        EventAspect.triggerEvent("IM_home_nav", "搜索");
        SearchTypesActivity.start(this, toolbar.findViewById(ResourceIds.IdRes2.chat_menu_search));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // Search opens the search screen, home acts as back, and any other item goes to the base
        // class.
        if (item.getItemId() == ResourceIds.IdRes2.chat_menu_search) {
            result = openSearch();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    //开始加载
    public void onLoadBegin() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    //结束加载
    public void onLoadEnd() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public SortedList<RecentConversation> getResultList() {
        // The presenter writes its results into this list, so getResultList only works once
        // initRecyclerView has run.
        return adapter.getConversations();
    }

    /**
     * 启动子公众号列表页面
     */
    public static void start(Context context) {
        // Starts the screen with no extras, from any Context.
        Intent intent = new Intent(context, SubPspsActivity.class);
        context.startActivity(intent);
    }
}
