/*
 * Positions the burn icon and its placeholder at the top right of a reference view. Its margins
 * use the same two dimensions as LeftBurnIconLayout, but are applied as top and right offsets.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.nd.module_im.R;

public class RightBurnIconLayout implements BurnIconLayout {

    @Override
    public RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId) {
        int marginTop = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息图片右边
        int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息图片右边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // ALIGN_RIGHT ties the icon's right edge to the view with id layoutId.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        // With setMargins(left, top, right, bottom), the icon is moved down by the border and
        // inward from the right.
        layoutParams.setMargins(0, marginTop, marginRight, 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId) {
        int marginTop = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息右边
        int marginRight = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息右边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The placeholder gets the same rule and offsets as the icon.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, marginTop, marginRight, 0);
        return layoutParams;
    }
}
