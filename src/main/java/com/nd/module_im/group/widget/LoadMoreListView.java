/*
 * Extends ListView with a footer progress bar and a callback that asks for more rows when the user
 * scrolls to the end. The view registers itself as its own scroll listener and forwards every
 * event to any listener set from outside. A loading flag keeps the callback from firing again
 * until the adapter reports a data change, which clears the flag and hides the progress bar. The
 * flag is also cleared whenever a new adapter is set.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.module_im.ResourceIds;
import com.nd.smartcan.commons.util.logger.Logger;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * True from the moment a load is requested until the observed adapter next reports onChanged.
     */
    private boolean loading = false;

    private OnLoadMoreListener loadMoreListener;
    private AbsListView.OnScrollListener externalScrollListener;

    private RelativeLayout footerView;
    private ProgressBar progressBar;
    private LayoutInflater inflater;
    /**
     * Last scroll state seen; onScroll uses it to ignore reaching the end while the list is idle,
     * such as on first layout.
     */
    private int scrollState;

    private ListAdapter observedAdapter;
    /**
     * Fires on notifyDataSetChanged of the current adapter, which is taken to mean the requested
     * rows have arrived.
     */
    private final DataSetObserver loadCompleteObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            loading = false;
            progressBar.setVisibility(View.GONE);
        }
    };

    public LoadMoreListView(Context context) {
        super(context);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooter(context);
    }

    /**
     * 初始化
     */
    private void initFooter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        footerView = (RelativeLayout) inflater.inflate(
                ResourceIds.LayoutRes2.im_chat_load_more_footer, this, false);

        progressBar = (ProgressBar) footerView.findViewById(ResourceIds.IdRes2.load_more_progressBar);

        this.addFooterView(footerView);
        // The superclass method is used because this class's own setOnScrollListener only stores
        // an outside listener and would not attach this view.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer leaves the old adapter first, so that adapter's later changes can no longer
        // clear the loading flag for the new one.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(loadCompleteObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(loadCompleteObserver);
        }
        loading = false;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener instead of replacing this view's own, so both the outside listener
        // and the load-more logic get each event.
        externalScrollListener = l;
    }

    /**
     * 设置加载更多监听器
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        if(externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if(loadMoreListener != null) {
            // When every row fits on screen there is nothing more to scroll to, so the progress
            // bar is hidden and no load is asked for.
            if (visibleItemCount == totalItemCount) {
                progressBar.setVisibility(View.GONE);
            } else {
                // Example: first visible 10, visible 8, total 18 gives 18 >= 18, so the last row
                // is on screen and a load starts if none is running and the list is moving.
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
                    //显示加载更多进度条
                    progressBar.setVisibility(View.VISIBLE);
                    loading = true;
                    notifyLoadMore();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Redraws all child rows once scrolling stops.
            view.invalidateViews();
        }

        // Saved before the outside listener is called, so onScroll already sees the new state.
        this.scrollState = scrollState;
        if(externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 通知监听器加载更多
     */
    public void notifyLoadMore() {
        // Called directly, this only forwards to the listener; it neither sets the loading flag
        // nor shows the progress bar.
        Logger.d("LoadMoreListView","onLoadMore");

        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public interface  OnLoadMoreListener {
        void onLoadMore();
    }
}
