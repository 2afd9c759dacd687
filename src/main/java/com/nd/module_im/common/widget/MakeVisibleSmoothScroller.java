/*
 * A LinearSmoothScroller whose vertical offset lines up the target view's top, margin included,
 * with the RecyclerView's top padding.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link LinearSmoothScroller} that scroller to {@code targetPosition} just
 * enough so that the target pisition is visible
 * Only support vertical scroll
 */
public class MakeVisibleSmoothScroller extends LinearSmoothScroller{
    public MakeVisibleSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Layout managers that cannot scroll vertically get no movement.
        if (!layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int top = layoutManager.getDecoratedTop(view) - params.topMargin;
        final int bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin;
        final int viewHeight = bottom - top;

        //RV's available space
        final int start = layoutManager.getPaddingTop();
        // The box is exactly as tall as the view, so calculateDtToFit gets start minus top from
        // either edge. For example, top 500 with paddingTop 20 yields -480.
        final int end = start + viewHeight;

        return calculateDtToFit(top, bottom, start, end, snapPreference);
    }

    /**
     * Returns null here; the subclass built in SmoothLinearLayoutManager supplies the direction
     * from its layout manager.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }
}
