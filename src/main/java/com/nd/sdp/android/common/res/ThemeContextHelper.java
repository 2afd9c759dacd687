/*
 * Builds theme-wrapped contexts and inflaters, and finds the Activity behind a context.
 * createThemedInflater also applies the stored font size style, so views it inflates use the
 * user's text size. createThemedContext applies only the given style.
 */
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * Theme context适配为控件提供样式的帮助类。
 */
public class ThemeContextHelper {
    public static LayoutInflater createThemedInflater(@NonNull Context pContext, @StyleRes int style){
        // @NonNull is not enforced at runtime, so a null context is rejected explicitly here.
        if (pContext == null) {
            throw new IllegalArgumentException();
        }
        Context themedContext = new ContextThemeWrapper(pContext, style);
        themedContext.getTheme().applyStyle(FontStyleHelper.getFontStyle(),true);
        return LayoutInflater.from(themedContext);
    }

    public static Context createThemedContext(@NonNull Context pContext, @StyleRes int style){
        if (pContext == null) {
            throw new IllegalArgumentException();
        }
        return new ContextThemeWrapper(pContext, style);
    }

    public static Activity getActivity(@NonNull Context context){
        Activity activity;
        // Unwraps ContextWrapper layers recursively until an Activity is found. If the chain ends
        // in a context that is neither an Activity nor a ContextWrapper, an
        // IllegalArgumentException is thrown.
        if(context instanceof Activity){
            activity = (Activity)context;
        } else if (context instanceof ContextWrapper){
                activity = getActivity(((ContextWrapper) context).getBaseContext());
        } else {
            throw new IllegalArgumentException();
        }
        return activity;
    }

}
