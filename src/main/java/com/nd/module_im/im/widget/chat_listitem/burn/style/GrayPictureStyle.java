/*
 * Picture style that darkens the image with a grey multiply filter. The burn icon and its
 * placeholder get the same left margin, read through the stored context.
 */
package com.nd.module_im.im.widget.chat_listitem.burn.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.IdRes;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;

/**
 * 灰色背景实现
 */
public class GrayPictureStyle implements PictureLayout {
    /**
     * Used only to read dimension resources when the params are built.
     */
    private Context context;

    public GrayPictureStyle(Context context) {
        this.context = context;
    }

    @Override
    public void styleImage(ImageView imageView) {
        // MULTIPLY scales each colour channel by 123/255, about 0.48. For example, a white pixel
        // (255) becomes 123.
        imageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void styleContainer(RelativeLayout contentLn) {

    }

    @Override
    public RelativeLayout.LayoutParams createIconParams(@IdRes int layoutId) {
        // Each call returns a new params object, so the icon and the placeholder never share one
        // instance.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams createPlaceholderParams(@IdRes int layoutId) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return layoutParams;
    }
}
