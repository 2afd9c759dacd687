/*
 * Keeps a message list pinned to its end. A smooth scroll to the last item raises a flag. While
 * the flag is up, each global layout pass that finds the last item visible scrolls to it again, so
 * rows that grow after the first scroll still end up fully shown. The view registers itself on its
 * ViewTreeObserver when built, registers again on attach and unregisters on detach.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * 滚动到最后一条时，在 onGlobalLayout 的回调里面再次滚动到末尾。
 */
public class MessageRecylerViewCompat extends RecyclerView implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set only by a smooth scroll to the last item, and cleared only by the delayed runnable
     * posted from onGlobalLayout.
     */
    private boolean pendingScrollToEnd;

    public MessageRecylerViewCompat(Context context) {
        super(context);
        initListener();
    }

    public MessageRecylerViewCompat(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public MessageRecylerViewCompat(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private void initListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // Removing before adding keeps the listener from being registered twice when the observer
        // held since construction is the one now in use.
        observer.removeOnGlobalLayoutListener(this);
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        Adapter adapter = getAdapter();
        // 这是一条滚到最后的操作
        if (position == (adapter.getItemCount() - 1)) {
            // With 20 items, only a scroll to position 19 raises the flag.
            pendingScrollToEnd = true;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (pendingScrollToEnd) {
            final Adapter adapter = getAdapter();
            LayoutManager layoutManager = getLayoutManager();
            if (adapter != null && layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                int count = adapter.getItemCount();
                // A partly shown item counts as visible, so the re-scroll fires while the last row
                // is cut off. If the user has scrolled away from the end, nothing happens.
                int lastVisibilityPos = llm.findLastVisibleItemPosition();
                if (lastVisibilityPos == count - 1) {
                    super.smoothScrollToPosition(count - 1);
                    // Each re-scroll posts its own clear 300 ms later, and a view detached before
                    // then keeps the flag set.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAttachedToWindow()) {
                                // 清除这个flag
                                pendingScrollToEnd = false;
                            }
                        }
                    }, 300);

                }
            }
        }
    }
}
