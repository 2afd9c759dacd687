/*
 * Replaces a ProgressBar's progress drawable with the skin drawable of the same name; other views
 * and resource types are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * ProgressBar的progressDrawable属性修改
 */

public class ProgressDrawableAttr extends SkinAttr {
    @Override
    public String getName() {
        return "progressDrawable";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (null == view || !(view instanceof ProgressBar)) {
            return;
        }

        if ("drawable".equals(resType)) {
            ProgressBar progressBar = (ProgressBar) view;
            Drawable drawable = skinContext.getDrawable(resName);
            if (drawable == null) {
                return;
            }
            // Bounds are set to the origin and the drawable's minimum width and height, e.g. (0,
            // 0, 200, 4) for a 200 by 4 minimum, before the bar takes it.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            progressBar.setProgressDrawable(drawable);
        }
    }
}
