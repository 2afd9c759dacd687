/*
 * Replaces the indeterminate (spinning or looping) drawable of a ProgressBar with the skin
 * drawable of the same name; only drawable types are handled.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * ProgressBar的indeterminateDrawable属性修改
 */
public class IndeterminateDrawableAttr extends SkinAttr {
    @Override
    public String getName() {
        return "indeterminateDrawable";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (view != null && view instanceof ProgressBar) {
            if ("drawable".equals(resType)) {
                ProgressBar progressBar = (ProgressBar) view;
                Drawable drawable = skinContext.getDrawable(resName);
                if (drawable != null) {
                    // Bounds start at the origin with the drawable's minimum size, e.g. a 48 by 48
                    // minimum gives bounds (0, 0, 48, 48), before the ProgressBar takes the
                    // drawable.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    progressBar.setIndeterminateDrawable(drawable);
                }
            }
        }
    }
}
