/*
 * Recolours the text of an action menu item from the active skin when the view is built. It
 * resolves the skin's menu-text-colour attribute against the skin theme and applies it either as a
 * colour state list or as a plain colour. When the skin context reports the default package, the
 * view keeps the colour from its own style.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.view.menu.ActionMenuItemView;
import android.util.AttributeSet;

import com.nd.android.skin.R.SkinAttr;
import com.nd.android.skin.core.BaseSkinContext;
import com.nd.android.skin.core.SkinContext;

public class SkinActionMenuItemView extends ActionMenuItemView {
    public SkinActionMenuItemView(Context context) {
        this(context, null);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs) {
        // The two shorter constructors fall through to this one, with the action menu text
        // appearance as the default style attribute.
        this(context, attrs, SkinAttr.actionMenuTextAppearance);
    }

    public SkinActionMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyTextColor(context);
    }

    private void applyTextColor(Context context) {
        // The skin is checked per view at construction time, so a skin switch only affects item
        // views created afterwards.
        SkinContext skinContext = new BaseSkinContext(context, BaseSkinContext.getSkinContext());

        if (!skinContext.isDefaultPackage()) {
            // 获取菜单项文字颜色
            int[] menuItemAttrs = new int[] {
                    skinContext.getResId(SkinAttr.amTextColor),
            };
            // The attribute id is first mapped to the skin package's own id with getResId, because
            // the skin theme only knows the skin's ids.
            TypedArray ta = skinContext.getTheme().obtainStyledAttributes(null, menuItemAttrs, 0, 0);
            try {
                // -1 marks an attribute the skin theme does not define; in that case the colour is
                // left untouched.
                int colorResId = ta.getResourceId(0, -1);
                if (colorResId != -1) {
                    ColorStateList textColor = skinContext.getResources().getColorStateList(colorResId);
                    // Falls back to a single colour when no state list comes back; a resolved
                    // value of 0 is not applied.
                    if (textColor == null) {
                        int color = skinContext.getResources().getColor(colorResId);
                        if (color != 0) {
                            setTextColor(color);
                        }
                    } else {
                        setTextColor(textColor);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                // Recycled in finally, so the array is released even when the lookup throws.
                ta.recycle();
            }
        }
    }
}
