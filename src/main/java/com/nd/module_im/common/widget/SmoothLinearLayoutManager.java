/*
 * A LinearLayoutManager whose smooth scrolling uses MakeVisibleSmoothScroller, so in vertical
 * lists a smooth scroll aligns the target item's top with the list's top padding. The constructors
 * only pass their arguments to LinearLayoutManager.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * An implementation of {@link LinearLayoutManager} that uses a {@link MakeVisibleSmoothScroller}
 * to achieve the smooth scroll behavior
 *
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager{

    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }

    public SmoothLinearLayoutManager(Context context, int orientationVertical, boolean reverse) {
        super(context, orientationVertical, reverse);
    }

    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The anonymous subclass fills in the scroll direction that MakeVisibleSmoothScroller
        // leaves null, taking it from this layout manager's own computeScrollVectorForPosition.
        MakeVisibleSmoothScroller linearSmoothScroller =
                new MakeVisibleSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
