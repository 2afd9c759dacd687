/*
 * Styling strategy for video items. It supplies play and failure icon resources, styles the
 * thumbnail and its container, sets the size and duration labels, and builds params for the burn
 * icon and its placeholder.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视频的样式定义接口
 */
public interface VideoLayout {
    /**
     * Returns a drawable resource id, not a drawable.
     */
    @DrawableRes
    int getFailureIcon();

    @DrawableRes
    int getPlayIcon();

    void styleSizeAndDuration(TextView sizeTv, TextView durationTv);

    void styleImage(ImageView imageIv, RelativeLayout contentLn);

    RelativeLayout.LayoutParams createIconParams(Context context, @IdRes int layoutId);

    RelativeLayout.LayoutParams createPlaceholderParams(Context context, @IdRes int layoutId);
}
