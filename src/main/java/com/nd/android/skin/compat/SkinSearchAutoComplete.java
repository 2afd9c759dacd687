/*
 * Skins the text field inside a search view, setting its text colour and cursor drawable from the
 * skin theme at construction. The cursor has no public setter here, so it is written through
 * reflection into the widget's editor object. Each property is read and applied in its own try
 * block, so a missing resource for one does not stop the other.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.nd.android.skin.R.SkinAttr;
import com.nd.android.skin.core.BaseSkinContext;
import com.nd.android.skin.core.SkinContext;
import com.nd.android.skin.util.FieldUtils;

import java.lang.reflect.Field;

/**
 * Search view auto complete text view
 *
 */
public class SkinSearchAutoComplete extends SearchView.SearchAutoComplete {
    public SkinSearchAutoComplete(Context context) {
        // Goes straight to super instead of chaining to this(...), so a view built with this
        // constructor gets no skin.
        super(context, null);
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs) {
        // The auto-complete text view style is the default style attribute for the three-argument
        // constructor.
        this(context, attrs, SkinAttr.autoCompleteTextViewStyle);
    }

    public SkinSearchAutoComplete(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applySkin(context);
    }

    private void applySkin(Context context) {
        // The skin context is created per instance, and the default-package check skips all styled
        // lookups.
        SkinContext skinContext = new BaseSkinContext(context, BaseSkinContext.getSkinContext());

        if (!skinContext.isDefaultPackage()) {
            // 获取文字颜色和光标
            int[] searchTextAttrs = new int[] {
                    skinContext.getResId(SkinAttr.svTextColor),
                    skinContext.getResId(SkinAttr.svTextCursorDrawable),
            };
            // Index 0 is the text colour and index 1 is the cursor drawable, matching the array
            // order above.
            TypedArray ta = skinContext.getTheme().obtainStyledAttributes(null, searchTextAttrs, 0, 0);
            try {
                int colorResId = ta.getResourceId(0, -1);
                if (colorResId != -1) {
                    // Read as a single colour, not a state list, so any state-specific colours in
                    // the skin resource are not used.
                    int color = skinContext.getResources().getColor(colorResId);
                    setTextColor(color);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            try {
                int cursorDrawableRes = ta.getResourceId(1, -1);
                if (cursorDrawableRes != -1) {
                    Drawable cursorDrawable = skinContext.getResources().getDrawable(cursorDrawableRes);

                    setCursorDrawable(cursorDrawable);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // Recycled only after both indices have been read.
            ta.recycle();
        }
    }

    /**
     * Puts the drawable into both slots of the editor's two-element cursor drawable array via
     * FieldUtils, so both cursor positions use the skinned image. A null drawable is ignored. If
     * the editor field is not found, nothing happens, and any reflective failure is printed and
     * swallowed.
     */
    private void setCursorDrawable(Drawable cursorDrawable) {
        if (null != cursorDrawable) {
            try {
                Field mEditorField = FieldUtils.findField(this, "mEditor");
                if (mEditorField != null) {
                    mEditorField.setAccessible(true);
                    Object editor = mEditorField.get(this);
                    Drawable[] arrayOfDrawable = new Drawable[2];
                    arrayOfDrawable[0] = cursorDrawable;
                    arrayOfDrawable[1] = cursorDrawable;
                    FieldUtils.setFieldValue(editor, "mCursorDrawable", arrayOfDrawable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
