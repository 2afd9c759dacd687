/*
 * Serves resources from a loaded skin package by mapping an app resource id to the skin resource
 * with the same type and name. setSkinPackage supplies the skin Resources and package name. Until
 * then, or when the name is empty or equals the app's own package, the context counts as the
 * default package. Most id-based getters return 0 or null and log a warning when the skin lacks
 * the resource. getTheme builds a skin theme named after the app's theme.
 */
package com.nd.android.skin.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * <pre>
 *
 * 皮肤包里面的对象上下文， 皮肤包加载之后， 使用SkinContext来提供资源的访问。
 * </pre>
 *
 */
public class SkinContextImpl implements SkinContext {
    private Context context;
    /**
     * Null until setSkinPackage is called; every getter that uses it needs a skin package to be
     * set first.
     */
    private Resources resources;
    /**
     * 皮肤包包名， 空表示没有皮肤包
     */
    private String packageName;

    public SkinContextImpl(Context base) {
        this.context = base;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Context getAppContext() {
        return context;
    }

    @Override
    public Resources.Theme getTheme() {
        // In the non-default case a new Theme is built on every call, so callers that need it more
        // than once should keep the result.
        return isDefaultPackage() ? context.getTheme() : createTheme(context);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    @Override
    public boolean isDefaultPackage() {
        // For example, a null or empty packageName gives true, the app's own package name gives
        // true, and any other name gives false.
        return TextUtils.isEmpty(packageName) ? true : packageName.equals(context.getPackageName());
    }

    @Override
    public Drawable getDrawable(String resName) {
        Drawable ret = null;
        // getIdentifier returns 0 for a missing name; that case is logged and null is returned.
        int resId = resources.getIdentifier(resName, "drawable", packageName);
        if (resId != 0) {
            // Below API 22 the one-argument getDrawable is used; from 22 on, the themed overload
            // is called with no theme.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                ret = resources.getDrawable(resId);
            } else {
                ret = resources.getDrawable(resId, null);
            }
        } else {
            Logger.w(SkinContextImpl.class, "the resource " + resName + " is not exists in this skin package");
        }
        return ret;
    }

    @Override
    public Drawable getDrawable(int originalResId) {
        int resId = getResId(originalResId);
        Drawable ret = null;
        // Here 0 means the skin has no resource with the same type and name as the original id.
        if (resId == 0) {
            Logger.w(SkinContextImpl.class, "getDrawable() could not find resId at skin file:" + originalResId);
        } else {
            ret = resources.getDrawable(resId);
        }
        return ret;
    }

    @Override
    public int getColor(String resName) {
        // A missing name gives id 0; getColor then throws NotFoundException, which is caught, so
        // the method returns 0. That result cannot be told apart from a real transparent colour.
        int resId = resources.getIdentifier(resName, "color", packageName);
        int ret = 0;
        try {
            ret = resources.getColor(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int getColor(int originalResId) {
        int resId = getResId(originalResId);
        int ret = 0;
        if (resId == 0) {
            Logger.w(SkinContextImpl.class, "getColor() could not find resId at skin file:" + originalResId);
        } else {
            ret = resources.getColor(resId);
        }
        return ret;
    }

    /**
     * 根据资源名称获取颜色状态列表
     * @param resName 资源名称
     * @return 颜色状态列表
     */
    @Override
    public ColorStateList getColorStateList(String resName) {
        int resId = resources.getIdentifier(resName, "color", packageName);
        if (resId != 0) {
            try {
                // A lookup failure is printed and logged, and null is returned rather than
                // rethrowing.
                return resources.getColorStateList(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                Logger.w(getClass(), "resName = " + resName + " NotFoundException :" + e.getMessage());
            }
        } else {
            Logger.w(Resources.class, "the resource " + resName + " is not exists in this skin package");
        }
        return null;
    }

    @Override
    public ColorStateList getColorStateList(int originalResId) {
        int resId = getResId(originalResId);
        ColorStateList ret;
        if (resId == 0) {
            ret = null;
            Logger.w(SkinContextImpl.class, "getColorStateList() could not find resId at skin file:" + originalResId);
        } else {
            // Unlike the name-based overload, a NotFoundException from this call reaches the
            // caller.
            ret = resources.getColorStateList(resId);
        }
        return ret;
    }

    @Override
    public TypedArray getTypedArray(int id) {
        int resId = getResId(id);
        TypedArray ret;
        if (resId == 0) {
            ret = null;
            Logger.w(SkinContextImpl.class, "obtainTypedArray() could not find resId at skin file:" + id);
        } else {
            // The caller owns the returned TypedArray and must recycle it.
            ret = resources.obtainTypedArray(resId);
        }
        return ret;
    }

    @Override
    public int[] getIntArray(int id) {
        int resId = getResId(id);
        int[] ret;
        if (resId == 0) {
            ret = null;
            Logger.w(SkinContextImpl.class, "getIntArray() could not find resId at skin file:" + id);
        } else {
            ret = resources.getIntArray(resId);
        }
        return ret;
    }

    @Override
    public int getStyleId(String resName) {
        return resources.getIdentifier(resName, "style", packageName);
    }

    @Override
    public float getDimension(int id) {
        int resId = getResId(id);
        float ret;
        if (resId == 0) {
            // A missing dimension yields 0, not an exception.
            ret = 0;
            Logger.w(SkinContextImpl.class, "getDimension() could not find resId at skin file:" + id);
        } else {
            ret = resources.getDimension(resId);
        }
        return ret;
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        int resId = resources.getIdentifier(resName, "dimen", packageName);
        int ret = 0;
        try {
            // Like getColor(String), a missing name reaches getDimensionPixelSize with id 0, and
            // the caught exception leaves the result at 0.
            ret = resources.getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public int getDimensionPixelSize(int id) {
        int resId = getResId(id);
        int ret;
        if (resId == 0) {
            ret = 0;
            Logger.w(SkinContextImpl.class, "getDimension() could not find resId at skin file:" + id);
        } else {
            ret = resources.getDimensionPixelSize(resId);
        }
        return ret;
    }

    @Override
    public int getResId(int originalResId) {
        // In the default package the id is returned unchanged. Otherwise the app's type and entry
        // name are looked up in the skin package: for example, an app drawable entry named ic_back
        // maps to the skin's drawable/ic_back id, or to 0 if the skin has none. An id unknown to
        // the app's resources throws NotFoundException from the type lookup.
        int ret = originalResId;
        if (!isDefaultPackage()) {
            String resType = context.getResources().getResourceTypeName(originalResId);
            String resName = context.getResources().getResourceEntryName(originalResId);
            ret = resources.getIdentifier(resName, resType, packageName);
        }
        return ret;
    }

    @Override
    public Context getThemedContext() {
        return context;
    }

    @Override
    public Context getBaseContext() {
        return context;
    }

    /**
     * The id of a resource of the skin package by its "type/name".
     */
    @Override
    public int getResId(String resName) {
        return resources.getIdentifier(resName, null, packageName);
    }

    @Override
    public boolean isDefaultSkin() {
        return isDefaultPackage();
    }

    @Override
    public int getIntegerValue(int id) {
        int resId = getResId(id);
        // A missing resource yields 0 instead of an exception.
        return resId == 0 ? 0 : resources.getInteger(resId);
    }

    @Override
    public int getMappedResId(int originalResId) {
        return getResId(originalResId);
    }

    /**
     * There isn't a resource type 'theme', so the theme is looked up as a style.
     */
    private Resources.Theme createTheme(Context originalContext) {
        // get main theme id
        int originalThemeId = context.getApplicationInfo().theme;

        // found main theme name
        String themeName = context.getResources().getResourceEntryName(originalThemeId);

        // found theme id at skin file
        Resources.Theme ret = getResources().newTheme();
        // The skin style is found by the entry name of the app's application theme, so the skin
        // must declare a style with exactly that name.
        int newThemeIdentifier = getStyleId(themeName);

        // force = true lets the skin style overwrite attributes already present in the new theme.
        ret.applyStyle(newThemeIdentifier, true);
        return ret;
    }

    /**
     * Sets the resources and package name of the skin package.
     */
    public void setSkinPackage(Resources resources, String packageName) {
        // No validation is done here; an empty name or the app's own package name simply makes
        // isDefaultPackage true.
        this.resources = resources;
        this.packageName = packageName;
    }
}
