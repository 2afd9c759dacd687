/*
 * Contract for reading resources from the active skin package: most values can be fetched either
 * by an id from the app's own resources or by a resource name, alongside the skin's Resources, its
 * Theme and a context themed with them.
 */
package com.nd.android.skin.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public interface SkinContext {

    Context getThemedContext();

    Drawable getDrawable(int originalResId);

    Drawable getDrawable(String resName);

    int getColor(int originalResId);

    int getColor(String resName);

    Context getBaseContext();

    ColorStateList getColorStateList(int originalResId);

    ColorStateList getColorStateList(String resName);

    Resources.Theme getTheme();

    int getStyleId(String resName);

    Resources getResources();

    TypedArray getTypedArray(int id);

    int getResId(String resName);

    /**
     * When true, BaseSkinContext returns its base context and that context's theme unchanged
     * instead of building skin-themed ones.
     */
    boolean isDefaultSkin();

    int[] getIntArray(int id);

    float getDimension(int id);

    int getIntegerValue(int id);

    int getMappedResId(int originalResId);



    Context getContext();

    Context getAppContext();

    boolean isDefaultPackage();

    int getResId(int originalResId);

    int getDimensionPixelSize(int id);

    int getDimensionPixelSize(String resName);

}
