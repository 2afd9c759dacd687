/*
 * Replaces a CompoundButton's button drawable, as on a CheckBox or RadioButton, with the skin
 * drawable of the same name.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * 针对CompoundButton的button属性替换
 */
public class ButtonAttr extends SkinAttr {
    @Override
    public String getName() {
        return "button";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        // Views that are not CompoundButtons and types other than drawable are skipped silently; a
        // null lookup leaves the current drawable in place.
        if (view != null && view instanceof CompoundButton) {
            if ("drawable".equals(resType)) {
                Drawable drawable = skinContext.getDrawable(resName);
                if (drawable != null) {
                    ((CompoundButton) view).setButtonDrawable(drawable);
                }
            }
        }
    }
}
