package com.nd.module_im.common.widget.pinnedListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section's header stays drawn at the top (set with
 * {@link #setPinnedHeaderView(View)}); when the next section arrives its header pushes the pinned
 * one up. The adapter says how the header looks for a row through {@link PinnedHeaderProvider}.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Implemented by the list's adapter.
     */
    public interface PinnedHeaderProvider {
        /** No pinned header for the row. */
        int PINNED_HEADER_GONE = 0;
        /** The pinned header shows fully. */
        int PINNED_HEADER_VISIBLE = 1;
        /** The row is the last of its section: the next header pushes the pinned one up. */
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private PinnedHeaderProvider provider;
    private View headerView;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        provider = adapter instanceof PinnedHeaderProvider ? (PinnedHeaderProvider) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader(getFirstVisiblePosition());
        }
    }

    /**
     * Places the pinned header for the first visible row (a list position, header views included).
     */
    public void updatePinnedHeader(int position) {
        if (headerView == null || provider == null) {
            return;
        }
        position -= getHeaderViewsCount();
        int state = provider.getPinnedHeaderState(position);
        switch (state) {
            case PinnedHeaderProvider.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderProvider.PINNED_HEADER_VISIBLE:
                provider.configurePinnedHeader(headerView, position, 0xff);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderProvider.PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                int bottom = firstView == null ? headerHeight : firstView.getBottom();
                int y;
                int alpha;
                if (bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = 0xff * (headerHeight + y) / Math.max(headerHeight, 1);
                } else {
                    y = 0;
                    alpha = 0xff;
                }
                provider.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            }
            default:
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null && headerView.getVisibility() == VISIBLE) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
