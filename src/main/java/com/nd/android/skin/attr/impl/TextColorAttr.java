/*
 * Sets a TextView's text color from the skin resource of the same name; only color types are
 * handled.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * 针对TextView的textColor属性替换
 */
public class TextColorAttr extends SkinAttr {
    @Override
    public String getName() {
        return "textColor";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if ("color".equals(resType) && view instanceof TextView) {
            // A color state list is tried first so that per-state colors, such as pressed or
            // disabled, carry over; otherwise a single color is used, where 0 counts as not found.
            ColorStateList colorlist = skinContext.getColorStateList(resName);
            if (colorlist != null) {
                ((TextView) view).setTextColor(colorlist);
            } else {
                int color = skinContext.getColor(resName);
                if (color != 0) {
                    ((TextView) view).setTextColor(color);
                }
            }
        }
    }
}
