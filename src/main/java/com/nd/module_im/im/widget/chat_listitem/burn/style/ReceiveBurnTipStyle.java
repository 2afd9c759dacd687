/*
 * Burn tip style for received messages. The tip bar uses the themed receive-bubble background and
 * is made visible. The icon and placeholder are pinned to the top right of a reference view.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.sdp.android.common.res.skin.SkinResources;

public class ReceiveBurnTipStyle implements BurnTipLayout {

    @Override
    public void styleBurnTip(Context context, TextView burnTipTv) {
        // The drawable comes from a theme attribute resolved through SkinResources, so it follows
        // the active skin.
        burnTipTv.setBackgroundDrawable(SkinResources.getDrawable(context, ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_item_receive_bg_selector)));
        // The tip is shown here, whereas SendBurnTipStyle hides it.
        burnTipTv.setVisibility(View.VISIBLE);
    }

    @Override
    public RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId) {
        int marginTop = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息图片右边
        int margineft = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息图片右边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Aligns the right edge with the view with id layoutId. The margins then offset it down
        // and inward from that edge.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, marginTop, margineft, 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId) {
        int marginTop = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息图片右边
        int margineft = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息图片右边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The placeholder params are identical to the icon params, so both sit in the same place.
        layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, layoutId);
        layoutParams.setMargins(0, marginTop, margineft, 0);
        return layoutParams;
    }
}
