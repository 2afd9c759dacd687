/*
 * Draws a thin divider across the bottom edge of each visible row whose adapter position is at
 * least fromPosition, alternating a short and a long skin drawable by position parity. The
 * constructor loads both drawables and fixes a start inset of 20dp plus the avatar size for the
 * current font style. onDrawOver works out horizontal bounds for each attached child, dropping the
 * inset for pinned recent-contact rows and moving it to the right edge in right-to-left layouts,
 * then drawDivider places the drawable vertically.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.mycontact.c.OrgTreeHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtils;
import com.nd.module_im.im.widget.RecentContactViewHolder;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.sdp.android.common.res.FontStyleHelper;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable shortDivider;
    private Drawable longDivider;
    private int fromPosition;
    private int avatarOffset;

    public DividerDecoration(Context context, int fromPosition) {
        shortDivider = SkinResources.getDrawable(context, R.drawable.chat_list_line_short_bg);
        longDivider = SkinResources.getDrawable(context, R.drawable.chat_list_line_long_bg);
        this.fromPosition = fromPosition;

        int fontStyle = FontStyleHelper.getFontStyle();
        int avatarSize = FontStyleHelper.getFontSizePixel(context, fontStyle,
                R.styleable.FontSize_avatar_size);
        // Example: where 20dp is 40px and the avatar size is 96px, dividers start 136px in from
        // the left padding.
        avatarOffset = DisplayUtils.dipToPx(context,20f) + avatarSize;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int itemPosition = manager.getPosition(child);

            // Rows before fromPosition get no divider; a fromPosition of 0 covers every row.
            if (itemPosition < fromPosition) {
                continue;
            }
            int leftOffset = this.avatarOffset;
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (viewHolder instanceof RecentContactViewHolder) {
                RecentContactViewHolder pinnedHolder = (RecentContactViewHolder) viewHolder;
                boolean pinned = pinnedHolder.isPinned();
                if (pinned) {
                    // Subtracting the full offset leaves 0, so a pinned row's divider runs from
                    // padding to padding.
                    leftOffset -= avatarOffset;
                }
            }

            final int left = parent.getPaddingLeft() + leftOffset;
            final int right = parent.getWidth() - parent.getPaddingRight();

            int left1 = left;
            int right1 = right;
            // In right-to-left layouts the same inset is taken off the right end instead, so the
            // gap mirrors to the other edge.
            if (OrgTreeHelper.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                left1 = parent.getPaddingLeft();
                right1 = parent.getWidth() - parent.getPaddingRight() - leftOffset;
            }
            drawDivider(left1, right1, child, itemPosition,c);
        }
    }


    private void drawDivider(int left, int right, View child, int itemPosition, Canvas c) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

        // Even adapter positions get the short drawable and odd ones the long one, whatever the
        // row type.
        if (itemPosition % 2 == 0) {
            final int itemHeight = shortDivider.getIntrinsicHeight();
            // Centres the drawable on the row's bottom plus margin: with child bottom 300 and a
            // 3px drawable, top is 300 - 1 = 299 and bottom 302, so integer division puts the
            // extra pixel below.
            final int top = child.getBottom() + params.bottomMargin - (itemHeight / 2);
            final int bottom = top + itemHeight;
            shortDivider.setBounds(left, top, right, bottom);
            shortDivider.draw(c);
        } else {
            final int itemHeight = longDivider.getIntrinsicHeight();
            final int top = child.getBottom() + params.bottomMargin - (itemHeight / 2);
            final int bottom = top + itemHeight;
            longDivider.setBounds(left, top, right, bottom);
            longDivider.draw(c);
        }
    }

}
