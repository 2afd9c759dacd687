/*
 * Sets a view's layout height from the skin dimension of the same name, converted to whole pixels.
 */
package com.nd.android.skin.attr.impl;

import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * View的布局高度修改属性
 */

public class LayoutHeightAttr extends SkinAttr {
    @Override
    public String getName() {
        return "layout_height";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (null == view) {
            return;
        }

        if ("dimen".equals(resType)) {
            int height = skinContext.getDimensionPixelSize(resName);
            // Zero is accepted as a height; only negative results are skipped.
            if (height >= 0) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // A view without layout params, such as one not yet added to a parent, is left
                // unchanged.
                if (lp != null) {
                    lp.height = height;
                    // Setting the params again is what makes the new height take effect through a
                    // new layout pass.
                    view.setLayoutParams(lp);
                }
            }
        }
    }
}
