/*
 * Strategy for placing the burn icon and its placeholder in a RelativeLayout, given a context and
 * a reference view id.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.IdRes;
import android.widget.RelativeLayout;

/**
 * 阅后即焚标识
 */
public interface BurnIconLayout {
    RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId);

    RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId);
}
