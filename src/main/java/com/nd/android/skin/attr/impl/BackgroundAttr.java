/*
 * Re-skins a view's background with the color or drawable of the same name from the skin context;
 * other resource types are ignored.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * View的背景属性
 */
public class BackgroundAttr extends SkinAttr {
    @Override
    public String getName() {
        return "background";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if ("color".equals(resType)) {
            int color = skinContext.getColor(resName);
            // A color of 0 counts as not found and leaves the background alone, so a fully
            // transparent color cannot be applied this way.
            if (color != 0) {
                view.setBackgroundColor(color);
            }
        } else if ("drawable".equals(resType)) {
            Drawable bg = skinContext.getDrawable(resName);
            if (bg != null) {
                view.setBackgroundDrawable(bg);
            }
        }
    }
}
