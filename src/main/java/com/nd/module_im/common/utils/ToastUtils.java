/*
 * Shows short toasts through the application context, and does nothing when the context is null.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 显示文本Toast
     */
    public static void showToast(Context context, String text) {
        if (context != null) {
            // The application context keeps the toast from holding a reference to the calling
            // Activity.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示资源Toast
     */
    public static void showToastRes(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }
}
