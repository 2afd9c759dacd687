/*
 * Burn tip style for sent messages. The tip bar uses the themed send-bubble background but is
 * hidden. The burn icon and its placeholder are offset by top and left margins.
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

/**
 * 发送端样式展示
 */
public class SendBurnTipStyle implements BurnTipLayout {

    @Override
    public void styleBurnTip(Context context, TextView burnTipTv) {
        // The background is still applied even though the tip is hidden.
        burnTipTv.setBackgroundDrawable(SkinResources.getDrawable(context, ThemeMenuUtils.resolveThemeAttr(context, R.attr.im_chat_item_send_bg_selector)));
        // GONE means the hidden tip takes no space in the layout.
        burnTipTv.setVisibility(View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams createIconParams(Context context, int layoutId) {
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息左边
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息左边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // There is no alignment rule, so the icon's position comes from these left and top offsets
        // alone.
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId) {
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);//阅后即焚的标识位于消息左边
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);//阅后即焚的标识位于消息左边
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The placeholder gets the same offsets as the icon.
        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        return layoutParams;
    }
}
