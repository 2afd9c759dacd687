package com.nd.component.slp.hd.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole main component: a new message replaces the one still showing.
 */
public final class MainComponentGlobalToast {
    private static Toast sToast;

    private MainComponentGlobalToast() {
    }

    public static void showToast(Context context, String message, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration);
    }
}
