/*
 * Applies a skin's query background, search icon and clear icon to an AppCompat SearchView when it
 * is constructed. It reads three skin-theme attributes, including the layout attrs, and pushes
 * each result into the superclass's private child views and fields through reflection, since
 * SearchView offers no setters for them. Each attribute has its own try block and each reflective
 * step catches its own exceptions. An early return inside the background step still ends the whole
 * pass.
 */
package com.nd.android.skin.compat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.skin.R.SkinAttr;
import com.nd.android.skin.R.SkinId;
import com.nd.android.skin.core.BaseSkinContext;
import com.nd.android.skin.core.SkinContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 皮肤包搜索工具条视图
 *
 */
public class SkinSearchView extends SearchView {

    public SkinSearchView(Context context) {
        this(context, null);
    }

    public SkinSearchView(Context context, AttributeSet attrs) {
        // The search view style attribute is passed as the default style to the three-argument
        // constructor.
        this(context, attrs, SkinAttr.searchViewStyle);
    }

    public SkinSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applySkin(context, attrs);
    }

    private void applySkin(Context context, AttributeSet attrs) {
        SkinContext skinContext = new BaseSkinContext(context, BaseSkinContext.getSkinContext());

        if (!skinContext.isDefaultPackage()) {
            // 获取搜索框的背景和图标
            int[] searchViewAttrs = new int[]{
                    skinContext.getResId(SkinAttr.svQueryBackground),   // 背景
                    skinContext.getResId(SkinAttr.svSearchIcon),        // search icon
                    skinContext.getResId(SkinAttr.svCloseIcon),        // Clear image
            };
            // Unlike the sibling widgets, the layout attrs are passed here, so values set in XML
            // for these attributes take part in resolution.
            TypedArray ta = skinContext.getTheme().obtainStyledAttributes(attrs, searchViewAttrs, 0, 0);
            try {
                int queryBackground = ta.getResourceId(0, -1);// 背景
                if (queryBackground != -1) {
                    // The resource type chooses the path: a colour tints the existing plate
                    // background, a drawable replaces it, and any other type is ignored.
                    String resType = skinContext.getResources().getResourceTypeName(queryBackground);
                    if ("color".equals(resType)) {
                        int color = skinContext.getResources().getColor(queryBackground);
                        // These returns leave applySkin itself, so a colour of 0 or a null
                        // drawable also stops the search and close icons from being read.
                        if (color == 0) return;
                        setQueryBackground(color);
                    } else if ("drawable".equals(resType)) {
                        Drawable d = skinContext.getResources().getDrawable(queryBackground);
                        if (d == null) return;
                        setQueryBackground(d);
                    }
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            try {
                int searchIcon = ta.getResourceId(1, -1);// 搜索 icon
                if (searchIcon != -1) {
                    Drawable d = skinContext.getResources().getDrawable(searchIcon);

                    // A single drawable instance is shared by the collapsed icon, the search
                    // button and the hint icon.
                    setSearchIcon(d);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            try {
                int closeIcon = ta.getResourceId(2, -1);// Clear image
                if (closeIcon != -1) {
                    Drawable d = skinContext.getResources().getDrawable(closeIcon);

                    setCloseIcon(d);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            ta.recycle();
        }
    }

    /**
     * Tints rather than replaces: mutate() gives this view its own drawable state, so the tint
     * does not spread to other users of the same drawable. SRC_ATOP keeps the background's shape
     * and alpha while painting it with the colour.
     */
    private void setQueryBackground(int color) {
        try {
            View mSearchPlate = findViewById(SkinId.search_plate);
            if (null != mSearchPlate) {
                Drawable background = mSearchPlate.getBackground();
                if (null != background) {
                    background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    // The same drawable is set back as the background after tinting.
                    mSearchPlate.setBackgroundDrawable(background);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the plate through SearchView's private mSearchPlate field instead of by id, and swaps
     * its background for the skin drawable.
     */
    private void setQueryBackground(Drawable d) {
        try {
            Field fi = SearchView.class.getDeclaredField("mSearchPlate");
            fi.setAccessible(true);
            Object obj = fi.get(this);
            if (obj != null) {
                ((View) obj).setBackgroundDrawable(d);
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates three private SearchView members in sequence. If either image view field holds null,
     * the method returns at once, so the later fields and the hint refresh are skipped.
     * mSearchHintIcon is a drawable field, so it is assigned directly rather than through a view.
     */
    private void setSearchIcon(Drawable d) {
        try {
            Field fi = SearchView.class.getDeclaredField("mCollapsedIcon");
            fi.setAccessible(true);
            Object obj = fi.get(this);
            if (obj == null) {
                return;
            }
            ((ImageView) obj).setImageDrawable(d);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field fi = SearchView.class.getDeclaredField("mSearchButton");
            fi.setAccessible(true);
            Object obj = fi.get(this);
            if (obj == null) {
                return;
            }
            ((ImageView) obj).setImageDrawable(d);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field fi = SearchView.class.getDeclaredField("mSearchHintIcon");
            fi.setAccessible(true);
            // Assigning the field alone does not redraw the hint, which is why updateQueryHint is
            // invoked next.
            fi.set(this, d);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // 可能不成功, updateQueryHint
        try {
            // A null parameter-type list and a null argument list select and call the no-argument
            // overload.
            Method method = SearchView.class.getDeclaredMethod("updateQueryHint", null);
            method.setAccessible(true);
            method.invoke(this, null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the clear button image through the private mCloseButton field; a null field value
     * or a reflective failure leaves the button unchanged.
     */
    private void setCloseIcon(Drawable d) {
        // mCloseButton
        try {
            Field fi = SearchView.class.getDeclaredField("mCloseButton");
            fi.setAccessible(true);
            Object obj = fi.get(this);
            if (obj != null) {
                ((ImageView) obj).setImageDrawable(d);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
