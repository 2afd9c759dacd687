/*
 * Strategy for the burn tip bar. It styles the tip text view and builds RelativeLayout params for
 * the burn icon and its placeholder.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.IdRes;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 提示阅读栏样式
 */
public interface BurnTipLayout {
    void styleBurnTip(Context context, TextView burnTipTv);

    RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId);

    RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId);
}
