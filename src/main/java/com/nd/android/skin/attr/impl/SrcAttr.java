/*
 * Replaces an ImageView's image with the skin drawable of the same name.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * ImageView的src属性替换
 */
public class SrcAttr extends SkinAttr {
    @Override
    public String getName() {
        return "src";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        // Unlike the other drawable attributes, resType is not checked, so any type is looked up
        // as a drawable.
        if (view instanceof ImageView) {
            Drawable d = skinContext.getDrawable(resName);
            if (d != null) {
                ((ImageView) view).setImageDrawable(d);
            }
        }
    }
}
