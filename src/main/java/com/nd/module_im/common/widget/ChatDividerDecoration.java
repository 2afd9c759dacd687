/*
 * Draws a divider drawable across a RecyclerView under each attached child from a given child
 * index onward, inset by padding on the leading side. The padding is converted from dp once in the
 * constructor. onDrawOver runs after the children are drawn, so the divider lies over them.
 */
package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.android.sdp.im.common.lib.GifUtils;
import com.nd.module_im.ResourceIds;

public class ChatDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int paddingPx;
    private int fromIndex;

    /**
     * Uses the module's default chat divider drawable.
     */
    public ChatDividerDecoration(Resources resources, int fromIndex, int paddingDp) {
        this(resources, ResourceIds.DrawableRes2.chat_divider, fromIndex, paddingDp);
    }

    public ChatDividerDecoration(Resources resources, @DrawableRes int drawableId, int fromIndex, int paddingDp) {
        this.fromIndex = fromIndex;
        // paddingDp and the screen density are passed to GifUtils.dpToPx, and the result is kept
        // as paddingPx.
        paddingPx = GifUtils.dpToPx(paddingDp, resources.getDisplayMetrics().density);
        divider = resources.getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // In left-to-right layout the inset comes off the left edge; the RTL branch moves it to
        // the right edge instead.
        int left = parent.getPaddingLeft() + paddingPx;
        int right = parent.getWidth() - parent.getPaddingRight();
        if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight() - paddingPx;
        }

        final int childCount = parent.getChildCount();
        // fromIndex counts attached child views, not adapter positions, so the first fromIndex
        // visible children get no divider.
        for (int i = fromIndex; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int height = divider.getIntrinsicHeight();
            // Centres the divider on the child's bottom plus its bottom margin: bottom 300, no
            // margin and height 3 give top 299 and bottom 302.
            final int top = child.getBottom() + params.bottomMargin - height / 2;
            final int bottom = top + height;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
