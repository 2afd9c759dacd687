/*
 * Context wrapper that carries a SkinContext and starts with the base context's theme id, read by
 * reflection and 0 if it cannot be read.
 */
package com.nd.android.skin.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

public class SkinThemeWrapper extends ContextThemeWrapper {

    //============变量定义======

    private SkinContext skinContext;

    //============变量定义结束======

    public SkinThemeWrapper(Context base, SkinContext skinContext) {
        super(base, BaseSkinContext.getThemeResId(base));
        this.skinContext = skinContext;
    }

    public SkinContext getSkinContext() {
        return skinContext;
    }

    public Activity getActivity() {
        Context context = this;
        // Walks down the base contexts from this wrapper and returns the first Activity, or null
        // when the chain ends without one.
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return null;
    }

}
