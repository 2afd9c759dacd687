package com.nd.module_im.common.loadmore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import me.henrytao.recyclerview.BaseAdapter;
import me.henrytao.recyclerview.a_2;
import me.henrytao.recyclerview.b_2;

/**
 * Wraps a list adapter with a footer that shows a progress bar while more rows load. When loading
 * more is enabled and the list is scrolled to within the visible threshold of its end, the
 * listener is asked once for more rows, until {@link #hideLoadingMore()}.
 */
public class LoadMoreAdapter extends b_2 {

    private a_2.a_3 onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean showingLoading;
    private int visibleThreshold = 5;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (!(layoutManager instanceof LinearLayoutManager) || dy <= 0) {
                return;
            }
            int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (loadMoreEnabled && !loading && onLoadMoreListener != null
                    && lastVisible >= getItemCount() - 1 - visibleThreshold) {
                loading = true;
                onLoadMoreListener.a();
            }
        }
    };

    public LoadMoreAdapter(RecyclerView.Adapter baseAdapter) {
        super(baseAdapter, 0, 1);
    }

    public void setOnLoadMoreListener(a_2.a_3 listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setVisibleThreshold(int threshold) {
        visibleThreshold = threshold;
    }

    public void showLoadingMore() {
        showingLoading = true;
        notifyFooterChanged();
    }

    public void hideLoadingMore() {
        showingLoading = false;
        loading = false;
        notifyFooterChanged();
    }

    public void notifyFooterChanged() {
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setVisibility(showingLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void b(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder a(LayoutInflater inflater, ViewGroup parent, int index) {
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        footer.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new BaseAdapter.c(footer);
    }

    @Override
    public RecyclerView.ViewHolder b(LayoutInflater inflater, ViewGroup parent, int index) {
        return null;
    }
}
