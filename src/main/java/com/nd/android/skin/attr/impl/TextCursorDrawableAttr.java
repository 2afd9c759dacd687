/*
 * Replaces the cursor drawable of a TextView, such as an EditText, with the skin drawable of the
 * same name by writing fields on its internal Editor through reflection.
 */
package com.nd.android.skin.attr.impl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;
import com.nd.android.skin.util.FieldUtils;

import java.lang.reflect.Field;

/**
 * TextView（如EditText）的"textCursorDrawable"属性，通过反射替换Editor中的光标Drawable
 */
public class TextCursorDrawableAttr extends SkinAttr {
    @Override
    public String getName() {
        return "textCursorDrawable";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (view instanceof TextView) {
            if ("drawable".equals(resType)) {
                Drawable cursorDrawable = skinContext.getDrawable(resName);
                if (cursorDrawable != null) {
                    // Any reflection failure, such as a missing field or denied access, is printed
                    // and the cursor keeps its old drawable.
                    try {
                        // If the TextView has no mEditor field, nothing is changed.
                        Field editorField = FieldUtils.findField(view, "mEditor");
                        if (editorField != null) {
                            editorField.setAccessible(true);
                            Object editor = editorField.get(view);
                            // Both entries of the array hold the same skin drawable.
                            Drawable[] drawables = {cursorDrawable, cursorDrawable};
                            FieldUtils.setFieldValue(editor, "mCursorDrawable", drawables);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
