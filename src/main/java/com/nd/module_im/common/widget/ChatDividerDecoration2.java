/*
 * Draws a divider drawable under each child view the RecyclerView currently has attached, skipping
 * the adapter positions given to the constructor. The divider's horizontal span leaves an inset of
 * one avatar width plus two item paddings on the left, or on the right when the layout direction
 * is right-to-left. Because the work is done in onDrawOver, dividers are painted on top of the
 * item views rather than beneath them.
 */
package com.nd.module_im.common.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.module_im.ResourceIds.DrawableRes2;
import com.nd.module_im.ResourceIds.ResDimen;

import java.util.HashSet;
import java.util.Set;

/**
 * 有分隔条的RecycleView的
 */
public class ChatDividerDecoration2 extends RecyclerView.ItemDecoration {

    /**
     * Adapter positions that get no divider. Only the varargs constructor fills it, and repeated
     * positions collapse into one entry.
     */
    private Set<Integer> excludedPositions = new HashSet<>();

    private Resources resources;
    private Drawable divider;

    /**
     * With this constructor the exclusion set stays empty, so every attached child gets a divider.
     */
    public ChatDividerDecoration2(Resources resources) {
        this.resources = resources;

        divider = resources.getDrawable(DrawableRes2.chat_divider);
    }

    public ChatDividerDecoration2(Resources resources, int... excludePosition) {
        this.resources = resources;

        divider = resources.getDrawable(DrawableRes2.chat_divider);

        for(int position : excludePosition) {
            excludedPositions.add(position);
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Example: with no parent padding, an avatar of 40px and an item padding of 8px, the
        // divider starts at 0 + 40 + 8 * 2 = 56px.
        int left = parent.getPaddingLeft() + resources.getDimensionPixelOffset(ResDimen.common_size_avatar) + resources.getDimensionPixelOffset(ResDimen.common_padding_item) * 2;
        int right = parent.getWidth() - parent.getPaddingRight();

        // In right-to-left layout the inset moves to the right end. The divider then starts at the
        // left padding edge, and its right edge is pulled in by the same avatar-plus-two-paddings
        // amount.
        if(OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight() - (resources.getDimensionPixelOffset(ResDimen.common_size_avatar) + resources.getDimensionPixelOffset(ResDimen.common_padding_item) * 2);
        }

        final int childCount = parent.getChildCount();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // Only children laid out right now are visited. Their adapter position comes from the
        // layout manager, so the exclusions match adapter positions, not child indexes.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int position = layoutManager.getPosition(child);

            if (!excludedPositions.contains(position)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider sits just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();

                // A LinearLayout item with at least three children starts its divider at the left
                // edge of the third child. That value applies to this child only.
                int itemLeft = left;
                if (child instanceof LinearLayout) {
                    LinearLayout item = (LinearLayout) child;
                    if (item.getChildCount() >= 3) {
                        View titleView = item.getChildAt(2);
                        itemLeft = titleView.getLeft();
                    }
                }

                divider.setBounds(itemLeft, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }
}
