package com.nd.sdp.android.common.res.statusbar;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Colours the status bar of a page (Android 5 and later); colour resource 0 leaves it as the theme has it.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void apply(Activity activity, int colorResId) {
        if (colorResId != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }
}
