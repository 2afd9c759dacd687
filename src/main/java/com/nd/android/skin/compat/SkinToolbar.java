/*
 * Builds a Toolbar that takes its navigation icon from a skin theme and re-applies title and
 * subtitle text appearances through the skin context. The navigation drawable is pushed into the
 * public navigation icon, the private collapse icon field and any existing collapse button view.
 * Every later setTitle or setSubtitle call first lets the superclass set the text, then reloads
 * the stored text appearance id through reflection using the skin context.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.nd.android.skin.R.SkinAttr;
import com.nd.android.skin.core.SkinContext;

import java.lang.reflect.Field;

public class SkinToolbar extends Toolbar {
    /**
     * This field is still null while the superclass constructor runs, so the refresh methods check
     * for null before using it.
     */
    private SkinContext skinContext;

    /**
     * The constructor does not check isDefaultPackage; it reads the navigation icon whichever
     * package is active.
     */
    public SkinToolbar(Context context, SkinContext skinContext, AttributeSet attrs) {
        super(context, attrs);
        this.skinContext = skinContext;

        try {
            // 获取导航图标
            int[] toolbarAttrs = new int[]{
                    skinContext.getResId(SkinAttr.navigationIcon),  // navigation icon
            };
            // Null attrs means only the skin theme decides the icon; a navigation icon set in the
            // layout XML is replaced whenever the theme defines one.
            TypedArray ta = skinContext.getTheme().obtainStyledAttributes(null, toolbarAttrs, 0, 0);
            int navigationIconResId = ta.getResourceId(0, -1);
            if (navigationIconResId != -1) {
                Drawable d = skinContext.getResources().getDrawable(navigationIconResId);
                setNavigationIcon(d);
                // mCollapseIcon covers a collapse button created later, and
                // setCollapseButtonDrawable updates one that already exists, so both cases show
                // the skin icon.
                setToolbarField("mCollapseIcon", d);
                setCollapseButtonDrawable(d);
            }
            // The array is recycled inside the try, after the icon has been set.
            ta.recycle();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Runs after super.setTitle, so a title view the superclass has just created is restyled
        // too.
        refreshTitleAppearance();
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        refreshTitleAppearance();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        refreshSubtitleAppearance();
    }

    @Override
    public void setSubtitle(int resId) {
        super.setSubtitle(resId);
        // Same order as for the title: super first, so the subtitle view exists before its
        // appearance is refreshed.
        refreshSubtitleAppearance();
    }

    /**
     * Reads the style id the Toolbar already holds and re-applies it with
     * skinContext.getContext(), so the appearance is loaded through that context rather than the
     * toolbar's own. Reflection errors and any RuntimeException are printed and ignored.
     */
    private void refreshTitleAppearance() {
        if (null != skinContext && !skinContext.isDefaultPackage()) {
            try {
                Field field = Toolbar.class.getDeclaredField("mTitleTextAppearance");
                field.setAccessible(true);
                int titleTextAppearance = field.getInt(this);

                setTitleTextAppearance(skinContext.getContext(), titleTextAppearance);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshSubtitleAppearance() {
        if (null != skinContext && !skinContext.isDefaultPackage()) {
            try {
                Field field = Toolbar.class.getDeclaredField("mSubtitleTextAppearance");
                field.setAccessible(true);
                int subtitleTextAppearance = field.getInt(this);

                setSubtitleTextAppearance(skinContext.getContext(), subtitleTextAppearance);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes any private Toolbar field by name. An unknown name or inaccessible field is printed
     * and ignored, leaving the toolbar unchanged.
     */
    private void setToolbarField(String key, Object value) {
        try {
            Field field = Toolbar.class.getDeclaredField(key);
            field.setAccessible(true);
            field.set(this, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the collapse button's image only if that view already exists; a null field value is
     * skipped.
     */
    private void setCollapseButtonDrawable(Drawable d) {
        try {
            Field fi = Toolbar.class.getDeclaredField("mCollapseButtonView");
            fi.setAccessible(true);
            Object obj = fi.get(this);
            if (obj != null) {
                ((ImageButton)obj).setImageDrawable(d);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
