/*
 * Applies the skin style of the same name as a support Toolbar's title text appearance.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * Toolbar标题的TextAppearance修改
 */

public class TitleTextAppearanceAttr extends SkinAttr {
    @Override
    public String getName() {
        return "titleTextAppearance";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {

        if (view instanceof Toolbar) {
            // The style id comes from the skin context and is applied with its base context; a
            // RuntimeException from the toolbar is printed and the old title style is kept.
            int resId = skinContext.getStyleId(resName);

            try {
                ((Toolbar) view).setTitleTextAppearance(skinContext.getBaseContext(), resId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

    }
}
