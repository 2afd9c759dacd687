/*
 * Swaps a TextView's bottom compound drawable for the skin drawable of the same name and keeps the
 * other three.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * TextView的drawableBottom属性替换，其余三边的Drawable保持不变
 */
public class DrawableBottomAttr extends SkinAttr {
    /**
     * These are indices into the array from getCompoundDrawables, which runs left, top, right,
     * bottom; bottom needs no index because it is the one replaced.
     */
    final int leftIndex = 0;
    final int topIndex = 1;
    final int rightIndex = 2;

    @Override
    public String getName() {
        return "drawableBottom";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (view != null && view instanceof TextView) {
            if ("drawable".equals(resType)) {
                TextView textView = (TextView) view;
                Drawable drawable = skinContext.getDrawable(resName);
                if (drawable != null) {
                    Drawable[] drawables = textView.getCompoundDrawables();
                    // If the array is empty, the new drawable goes in the left slot and the other
                    // slots are cleared.
                    if (drawables.length <= 0) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        // The intrinsic-bounds setter sizes each drawable to its intrinsic width
                        // and height, so the bounds need not be set beforehand.
                        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[leftIndex], drawables[topIndex], drawables[rightIndex], drawable);
                    }
                }
            }
        }
    }
}
