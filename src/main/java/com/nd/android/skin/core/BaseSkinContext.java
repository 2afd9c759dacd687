/*
 * Wraps a SkinContext for one base context: every resource lookup is forwarded to the wrapped skin
 * context, while the theme and the themed context are built per call from the base context. With
 * the default skin both return the base context's own theme and context. Otherwise a new theme
 * copied from the skin package is overlaid with the skin style that shares the base theme's name,
 * and a context is built around that theme and the skin Resources, using reflection on
 * ContextThemeWrapper fields from API 17 on.
 */
package com.nd.android.skin.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.nd.android.skin.core.wrapper.SkinContextWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseSkinContext implements SkinContext {

    /**
     * Context whose theme name is looked up in the skin package; it is returned unchanged for the
     * default skin.
     */
    private Context baseContext;

    /**
     * Source of all resources and lookups, and of the skin package's base theme.
     */
    private SkinContext skinContext;

    public BaseSkinContext(Context base, SkinContext baseSkinContext) {
        baseContext = base;
        skinContext = baseSkinContext;
    }


    @Override
    public Context getThemedContext() {
        // A new context is built on every call while a skin is active, so callers that need one
        // instance should keep it.
        return isDefaultSkin() ? baseContext : createThemedContext(baseContext);
    }

    @Override
    public Context getBaseContext() {
        return baseContext;
    }

    @Override
    public Resources.Theme getTheme() {
        // Likewise a fresh Theme is built on each call outside the default skin.
        return isDefaultSkin() ? baseContext.getTheme() : createSkinTheme(baseContext);
    }

    @Override
    public Resources getResources() {
        return skinContext.getResources();
    }

    @Override
    public boolean isDefaultSkin() {
        return skinContext.isDefaultSkin();
    }

    @Override
    public Drawable getDrawable(String resName) {
        return skinContext.getDrawable(resName);
    }

    @Override
    public Drawable getDrawable(int originalResId) {
        return skinContext.getDrawable(originalResId);
    }

    @Override
    public int getColor(String resName) {
        return skinContext.getColor(resName);
    }

    @Override
    public int getColor(int originalResId) {
        return skinContext.getColor(originalResId);
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        return skinContext.getColorStateList(resName);
    }

    @Override
    public ColorStateList getColorStateList(int originalResId) {
        return skinContext.getColorStateList(originalResId);
    }

    @Override
    public TypedArray getTypedArray(int id) {
        return skinContext.getTypedArray(id);
    }

    @Override
    public int[] getIntArray(int id) {
        return skinContext.getIntArray(id);
    }

    @Override
    public int getStyleId(String resName) {
        return skinContext.getStyleId(resName);
    }

    @Override
    public float getDimension(int id) {
        return skinContext.getDimension(id);
    }

    @Override
    public int getResId(String resName) {
        return skinContext.getResId(resName);
    }

    @Override
    public int getIntegerValue(int id) {
        return skinContext.getIntegerValue(id);
    }


    @Override
    public int getMappedResId(int originalResId) {
        return skinContext.getMappedResId(originalResId);
    }






    @Override
    public Context getContext() {
        return skinContext.getContext();
    }

    @Override
    public Context getAppContext() {
        return skinContext.getAppContext();
    }

    @Override
    public boolean isDefaultPackage() {
        return skinContext.isDefaultPackage();
    }

    @Override
    public int getResId(int originalResId) {
        return skinContext.getResId(originalResId);
    }

    @Override
    public int getDimensionPixelSize(int id) {
        return skinContext.getDimensionPixelSize(id);
    }

    @Override
    public int getDimensionPixelSize(String resName) {
        return skinContext.getDimensionPixelSize(resName);
    }

    private Context createThemedContext(Context originalContext) {

        Resources.Theme newTheme = createSkinTheme(originalContext);

        Context context;
        // From Marshmallow the wrapper accepts a Theme object directly, so only its Resources
        // field has to be swapped for the skin Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context = new ContextThemeWrapper(originalContext, newTheme);
            setFieldValue(context, "mResources", getResources());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Between API 17 and 22 the wrapper is made with theme id 0, and both its Resources
            // and its Theme fields are overwritten afterwards.
            context = new ContextThemeWrapper(originalContext, 0);

            setFieldValue(context, "mResources", getResources());
            setFieldValue(context, "mTheme", newTheme);//要替换成新建的，不是源生的主题

        } else {
            // Below API 17 a dedicated wrapper is given the theme and the skin Resources directly,
            // with no reflection.
            context = new SkinContextWrapper(originalContext, newTheme, getResources());
        }

        return context;

    }

    private void setFieldValue(Object object, String fieldName, Object value) {
        // Fields are always looked up on ContextThemeWrapper itself; a lookup or access failure is
        // only printed, leaving that field as the wrapper set it.
        Class clazz = ContextThemeWrapper.class;
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the skin package's base theme, then, when the context's theme id can be read, overlays
     * the style that has the same name as the context's own theme, found in the skin package.
     */
    private Resources.Theme createSkinTheme(Context contex) {
        int originalThemeId = getThemeResId(contex);// 这个获取到的是style的id

        Resources.Theme newTheme = getResources().newTheme(); //得到的是皮肤包中的theme
        newTheme.setTo(skinContext.getTheme());//复制皮肤包的主题
        // With no readable theme id there is no name to match, so only the copied skin base theme
        // is returned.
        if (originalThemeId == 0) {
            return newTheme;
        }
        // Names are matched, not ids: the style name comes from the app's Resources, for example a
        // theme called AppTheme, and is then searched for under that same name among the skin
        // package's styles.
        String themeName = contex.getResources().getResourceEntryName(originalThemeId);//style的名字

        int newThemeIdentifier = getStyleId(themeName);//根据style的名字，在皮肤包中找到对应style
        newTheme.applyStyle(newThemeIdentifier, true);//将皮肤包中style里面的各种属性应用到新的主题中

        return newTheme;
    }


    public static int getThemeResId(Context context) {
        int themeResId = 0;
        try {
            // Called first so the context's theme is created before its resource id is read.
            context.getTheme();

            Class clazz = Context.class;
            // getThemeResId is found by reflection on Context and made accessible; any failure,
            // including its absence, is printed and yields 0.
            Method method = clazz.getDeclaredMethod("getThemeResId");
            method.setAccessible(true);
            themeResId = (Integer) method.invoke(context);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return themeResId;
    }

    public static SkinContext getSkinContext() {
        // Returns the global skin context held by the manager, not the one wrapped by an instance.
        return SkinManager.getInstance().getSkinContext();
    }


}
