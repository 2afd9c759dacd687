/*
 * Styling strategy for picture items. It styles the image and its container, and builds params for
 * the burn icon and its placeholder.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 布局与显示
 */
public interface PictureLayout {
    void styleImage(ImageView imageView);

    void styleContainer(RelativeLayout contentLn);

    RelativeLayout.LayoutParams createIconParams(@IdRes int layoutId);

    RelativeLayout.LayoutParams createPlaceholderParams(@IdRes int layoutId);
}
