package com.nd.hy.android.problem.util;

import android.content.Context;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;

/**
 * 解决Android中无限弹出Toast问题
 */
public class ToastHelper {

    private static SuperToast currentToast;

    public static void show(Context context, int resId) {
        // While a toast is held, later calls reuse it instead of creating another, so repeated
        // calls never stack toasts.
        if (currentToast == null) {
            currentToast = SuperToast.a(context, context.getString(resId), 2000);
            currentToast.a(dismissListener);
            currentToast.a();
        } else {
            currentToast.a(context.getString(resId));
        }
    }

    private static SuperToast.c dismissListener =
            new SuperToast.c() {
                @Override public void a(View view) {
                    // Clearing the field lets the next show build a new toast.
                    currentToast = null;
                }
            };
}
