/*
 * Provides a ContextThemeWrapper with a given theme that answers getResources with the Resources
 * passed in, not the base context's, so lookups through this context resolve against those
 * resources.
 */
package com.nd.android.skin.core.wrapper;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.view.ContextThemeWrapper;

public class SkinContextWrapper extends ContextThemeWrapper {
    private Resources resources;

    public SkinContextWrapper(Context base, Resources.Theme theme, Resources resources) {
        super(base, theme);
        this.resources = resources;
    }

    @Override
    public Resources getResources() {
        // Returns the Resources passed to the constructor, never the base context's; a null
        // argument is returned as null.
        return resources;
    }
}
