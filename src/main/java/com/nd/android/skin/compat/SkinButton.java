/*
 * Builds an AppCompat button that takes its background and text colour from a skin package, but
 * only where the layout has not overridden them. Each property is resolved four times: app theme
 * with and without the layout attributes, and skin theme with and without them. A skinned value is
 * applied only when the layout matches the app's button style, the skin value differs from it, and
 * the skin value is not itself layout-specific. All four typed arrays are recycled once both
 * properties are decided.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.nd.android.skin.R.SkinAttr;
import com.nd.android.skin.R.SkinStyleable;
import com.nd.android.skin.core.SkinContext;

/**
 * button皮肤化
 *
 */
public class SkinButton extends AppCompatButton {
    /**
     * @param context 本app context
     * @param skinContext 目标皮肤的context
     * @param attrs 属性
     */
    public SkinButton(Context context, SkinContext skinContext, AttributeSet attrs) {
        // Uses the button style attribute as the default, which is the same attribute that every
        // lookup below resolves against.
        this(context, skinContext, attrs, SkinAttr.buttonStyle);
    }

    /**
     * @param context 本app context
     * @param skinContext 目标皮肤的context
     * @param attrs 属性
     * @param defStyleAttr 默认样式属性
     */
    public SkinButton(Context context, SkinContext skinContext, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!skinContext.isDefaultPackage()) {
            // 获取原本style的背景
            TypedArray originalTa = context.obtainStyledAttributes(attrs, SkinStyleable.ButtonHelper, SkinAttr.buttonStyle, 0);
            // Passing null attrs gives the value that comes purely from buttonStyle, to compare
            // against originalTa, which includes the layout XML.
            TypedArray buttonStyleTa = context.obtainStyledAttributes(null, SkinStyleable.ButtonHelper, SkinAttr.buttonStyle, 0);

            // 获取皮肤包更改后的style的背景
            TypedArray changedTa = skinContext.getTheme().obtainStyledAttributes(attrs, SkinStyleable.ButtonHelper, skinContext.getResId(SkinAttr.buttonStyle), 0);
            // The skin-side pair mirrors the app-side pair, but resolves against the skin theme
            // with the skin's own id for buttonStyle.
            TypedArray changedButtonStyleTa = skinContext.getTheme().obtainStyledAttributes(null, SkinStyleable.ButtonHelper, skinContext.getResId(SkinAttr.buttonStyle), 0);

            // -1 means the attribute did not resolve to a resource id.
            int originalBgId = originalTa.getResourceId(SkinStyleable.ButtonHelper_android_background, -1);
            int buttonStyleBgId = buttonStyleTa.getResourceId(SkinStyleable.ButtonHelper_android_background, -1);
            int changedBgId = changedTa.getResourceId(SkinStyleable.ButtonHelper_android_background, -1);
            int changedButtonStyleBgId = changedButtonStyleTa.getResourceId(SkinStyleable.ButtonHelper_android_background, -1);

            // 如果获取到的ta和buttonStyle的一样
            if ((originalBgId == buttonStyleBgId) && (originalBgId != changedBgId) && (changedBgId == changedButtonStyleBgId)) {
                // 是否有修改
                if (changedBgId != -1) {
                    // Reached only when all three comparisons hold. For example, if the layout and
                    // the app style both give id A and the skin gives B with or without attrs, B
                    // is loaded from the skin resources. If the layout set its own background, the
                    // original and style ids differ and nothing is replaced.
                    setBackgroundDrawable(skinContext.getResources().getDrawable(changedBgId));
                }
            }

            // Text colour uses the same three-way comparison as the background, independently, so
            // either property can be skinned without the other.
            int originalTextColorResId = originalTa.getResourceId(SkinStyleable.ButtonHelper_android_textColor, -1);
            int buttonStyleTextColorResId = buttonStyleTa.getResourceId(SkinStyleable.ButtonHelper_android_textColor, -1);
            int changedTextColorResId = changedTa.getResourceId(SkinStyleable.ButtonHelper_android_textColor, -1);
            int changedButtonStyleTextColorResId = changedButtonStyleTa.getResourceId(SkinStyleable.ButtonHelper_android_textColor, -1);

            // 如果获取到的ta和buttonStyle的一样
            if ((originalTextColorResId == buttonStyleTextColorResId) && (originalTextColorResId != changedTextColorResId) && (changedButtonStyleTextColorResId == changedTextColorResId)) {
                // 是否有修改
                if (changedTextColorResId != -1) {
                    // Loaded as a colour state list, so pressed and disabled states from the
                    // skin's selector are kept.
                    setTextColor(skinContext.getResources().getColorStateList(changedTextColorResId));
                }
            }

            // 回收
            originalTa.recycle();
            // Recycled only inside the non-default branch, because the arrays exist only there.
            buttonStyleTa.recycle();
            changedTa.recycle();
            changedButtonStyleTa.recycle();

        }
    }
}
