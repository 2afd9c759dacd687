/*
 * Keeps at most one toast from this helper on screen. The first show creates and displays a
 * SuperToast for two seconds, and later calls only replace its text. The dismiss listener clears
 * the static reference, so the next call creates a fresh toast.
 */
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
        if (currentToast == null) {
            currentToast = SuperToast.create(context, context.getString(resId), 2000);
            currentToast.setOnDismissListener(dismissListener);
            currentToast.show();
        } else {
            currentToast.setText(context.getString(resId));
        }
    }

    private static SuperToast.OnDismissListener dismissListener =
            new SuperToast.OnDismissListener() {
                @Override public void onDismiss(View view) {
                    currentToast = null;
                }
            };
}
