/*
 * Places the burn icon and its placeholder by top and left margins only. The top margin comes from
 * chat_picture_msg_border and the left margin from im_chat_burn_icon_left_margin. Both methods
 * build equal but separate params objects.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.nd.module_im.R;

public class LeftBurnIconLayout implements BurnIconLayout {

    @Override
    public RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId) {
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息左边
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息左边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // setMargins takes left, top, right, bottom, so only the left and top offsets are
        // non-zero.
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId) {
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息左边
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The placeholder gets the same offsets as the icon, so the two occupy the same spot.
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }
}
