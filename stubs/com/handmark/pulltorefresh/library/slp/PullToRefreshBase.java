/*
 * Stand-in for the in-house fork of the pull-to-refresh library (com.handmark.pulltorefresh.library.slp),
 * which no registry serves. The refreshable view sits in the support library's SwipeRefreshLayout: pulling
 * down calls onPullDownToRefresh when the mode allows the start; reaching the last item of a list calls
 * onPullUpToRefresh when the mode allows the end. onRefreshComplete ends a refresh. Not the library's code.
 */
package com.handmark.pulltorefresh.library.slp;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final SwipeRefreshLayout mSwipeLayout;
    private OnRefreshListener2<T> mListener;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);
        mSwipeLayout = new SwipeRefreshLayout(context);
        mSwipeLayout.addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh(true);
            }
        });
        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && mMode.showEnd()) {
                        startRefresh(false);
                    }
                }
            });
        }
        setMode(mMode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            mSwipeLayout.setRefreshing(fromStart);
            return;
        }
        mRefreshing = true;
        if (mListener != null) {
            if (fromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
        mSwipeLayout.setEnabled(mode.showStart());
    }

    public final Mode getMode() {
        return mMode;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mSwipeLayout.setRefreshing(false);
    }

    public void setEmptyView(View emptyView) {
        if (mRefreshableView instanceof AbsListView) {
            ((AbsListView) mRefreshableView).setEmptyView(emptyView);
        }
    }
}
