/*
 * Stand-in for the in-house fork of the pull-to-refresh library (com.handmark.pulltorefresh.library.slp),
 * which no registry serves. The refreshable view sits in the support library's SwipeRefreshLayout: pulling
 * down calls onPullDownToRefresh when the mode allows the start; reaching the last item of a list calls
 * onPullUpToRefresh when the mode allows the end. onRefreshComplete ends a refresh. Built on the stand-in
 * com.handmark.pulltorefresh.library.PullToRefreshBase, which holds the view and the refresh state. Not the
 * library's code.
 */
package com.handmark.pulltorefresh.library.slp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public abstract class PullToRefreshBase<T extends View>
        extends com.handmark.pulltorefresh.library.PullToRefreshBase<T> {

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

    private OnRefreshListener2<T> mListener;
    private Mode mMode = Mode.PULL_FROM_START;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getRefreshableView() instanceof AbsListView) {
            ((AbsListView) getRefreshableView()).setOnScrollListener(new AbsListView.OnScrollListener() {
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

    @Override
    protected void onPulled() {
        startRefresh(true);
    }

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

    /**
     * The empty view goes into this layout, over the list's place, and shows while the list has no rows.
     */
    public void setEmptyView(View emptyView) {
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getRefreshableView() instanceof AbsListView) {
            ((AbsListView) getRefreshableView()).setEmptyView(emptyView);
        }
    }
}
