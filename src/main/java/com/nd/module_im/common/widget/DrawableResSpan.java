package com.nd.module_im.common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

/**
 * Shows a drawable resource in place of the spanned text (e.g. the department group mark before a
 * group's name), aligned with the text's baseline.
 */
public class DrawableResSpan extends ImageSpan {

    public DrawableResSpan(Context context, @DrawableRes int drawableRes) {
        super(context, drawableRes, ImageSpan.ALIGN_BASELINE);
    }
}
