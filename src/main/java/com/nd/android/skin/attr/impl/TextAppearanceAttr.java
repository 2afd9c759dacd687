/*
 * Applies the skin style of the same name as a TextView's text appearance.
 */
package com.nd.android.skin.attr.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * TextView的TextAppearance修改
 */

public class TextAppearanceAttr extends SkinAttr {
    @Override
    public String getName() {
        return "textAppearance";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (view == null || !(view instanceof TextView)) {
            return;
        }

        // An empty name or type cannot be resolved, so nothing is changed.
        if (TextUtils.isEmpty(resName) || TextUtils.isEmpty(resType)) {
            return;
        }

        int resId = skinContext.getStyleId(resName);
        // A style id of 0 means the style was not found in the skin, so nothing is applied.
        if (resId != 0) {
            // The style is applied with the skin's base context; a RuntimeException is printed and
            // the text keeps its old appearance.
            try {
                ((TextView) view).setTextAppearance(skinContext.getBaseContext(), resId);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
