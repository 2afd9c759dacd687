/*
 * Looks up drawables, colors, color state lists, typed arrays, int arrays, dimensions, resource
 * ids and bitmaps in the current skin first, through the skin context held by SkinManager. Each
 * single-argument method asks only the skin, prints the stack trace of a
 * Resources.NotFoundException and returns an empty result (null or 0). Each overload that also
 * takes a Context or Resources calls the skin version first and reads the same id from the app's
 * own resources only when that result is empty. Exceptions other than NotFoundException are not
 * caught here and reach the caller.
 */
package com.nd.sdp.android.common.res.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.nd.android.skin.core.SkinManager;

/**
 * 优先从换肤资源中读取，读取失败时回退到传入的Context或Resources
 */
public final class SkinResources {
    /**
     * Returns null when the skin context throws NotFoundException; no fallback happens in this
     * overload.
     */
    public static Drawable getDrawable(@DrawableRes int resId) {
        Drawable drawable = null;
        try {
            drawable = SkinManager.getInstance().getSkinContext().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Falls back only when the skin lookup gave null and a context is given; with a null context a
     * skin miss returns null.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        Drawable drawable = getDrawable(resId);
        if (drawable == null && context != null) {
            try {
                drawable = ContextCompat.getDrawable(context, resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return drawable;
    }

    /**
     * 0 serves as the "not found" value, matching the empty result of the other lookups.
     */
    public static int getColor(@ColorRes int resId) {
        int color = 0;
        try {
            color = SkinManager.getInstance().getSkinContext().getColor(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return color;
    }

    public static int getColor(Context context, @ColorRes int resId) {
        int color = getColor(resId);
        // Because 0 also means "not found", a skin color of exactly 0 (fully transparent) is
        // replaced by the app's own color for the same id; e.g. skin 0x00000000 and app 0xFFFFFFFF
        // give 0xFFFFFFFF.
        if (color == 0 && context != null) {
            try {
                color = ContextCompat.getColor(context, resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

        return color;
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = SkinManager.getInstance().getSkinContext().getColorStateList(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int resId) {
        ColorStateList colorStateList = getColorStateList(resId);
        if (colorStateList == null && context != null) {
            try {
                colorStateList = ContextCompat.getColorStateList(context, resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return colorStateList;
    }

    public static TypedArray getTypedArray(@ArrayRes int resId) {
        TypedArray typedArray = null;
        try {
            typedArray = SkinManager.getInstance().getSkinContext().getTypedArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return typedArray;
    }

    /**
     * A TypedArray from obtainTypedArray should be recycled by the caller after use.
     */
    public static TypedArray getTypedArray(Context context, @ArrayRes int resId) {
        TypedArray typedArray = getTypedArray(resId);
        if (typedArray == null && context != null) {
            try {
                typedArray = context.getResources().obtainTypedArray(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return typedArray;
    }

    public static int[] getIntArray(@ArrayRes int resId) {
        int[] array = null;
        try {
            array = SkinManager.getInstance().getSkinContext().getIntArray(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return array;
    }

    public static int[] getIntArray(Context context, @ArrayRes int resId) {
        int[] array = getIntArray(resId);
        // Only a null array counts as missing; an empty array from the skin is returned as is.
        if (array == null && context != null) {
            try {
                array = context.getResources().getIntArray(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public static float getDimension(@DimenRes int resId) {
        float dimen = 0;
        try {
            dimen = SkinManager.getInstance().getSkinContext().getDimension(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    public static float getDimension(Context context, @DimenRes int resId) {
        float dimen = getDimension(resId);
        // As with colors, a skin dimension of exactly 0 is treated as missing and replaced by the
        // app's value for the same id.
        if (dimen == 0 && context != null) {
            try {
                dimen = context.getResources().getDimension(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimen;
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        int dimen = 0;
        try {
            dimen = SkinManager.getInstance().getSkinContext().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimen;
    }

    public static int getDimensionPixelSize(Context context, @DimenRes int resId) {
        int dimen = getDimensionPixelSize(resId);
        // Same rule in whole pixels: 0 from the skin triggers the fallback.
        if (dimen == 0 && context != null) {
            try {
                dimen = context.getResources().getDimensionPixelSize(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimen;
    }

    /**
     * Maps an app resource id to its counterpart in the skin; if the skin lookup throws
     * NotFoundException the original id is returned unchanged.
     */
    public static int getSkinResId(int resId) {
        try {
            resId = SkinManager.getInstance().getSkinContext().getResId(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resId;
    }

    /**
     * Decodes the image from the skin's Resources using the mapped id, then decodes the original
     * id from resources when that gave no bitmap and resources is non-null. Each call decodes
     * again; nothing is cached here.
     */
    public static Bitmap getBitmap(Resources resources, @DrawableRes int resId) {
        Bitmap bitmap = null;
        try {
            // A NotFoundException from either the id mapping or the decode is caught, leaving
            // bitmap null so the fallback below runs.
            int skinResId = getSkinResId(resId);
            bitmap = BitmapFactory.decodeResource(
                    SkinManager.getInstance().getSkinContext().getResources(), skinResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap == null && resources != null) {
            try {
                bitmap = BitmapFactory.decodeResource(resources, resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
