/*
 * Replaces a support Toolbar's navigation icon with the skin drawable of the same name.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * Toolbar的navigation icon
 */

public class NavigationIconAttr extends SkinAttr {
    @Override
    public String getName() {
        return "navigationIcon";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        // Other views and types other than drawable are ignored, and a null lookup keeps the
        // current icon.
        if (view != null && view instanceof Toolbar) {
            if ("drawable".equals(resType)) {
                Drawable bg = skinContext.getDrawable(resName);
                if (bg != null) {
                    ((Toolbar) view).setNavigationIcon(bg);
                }
            }
        }
    }
}
