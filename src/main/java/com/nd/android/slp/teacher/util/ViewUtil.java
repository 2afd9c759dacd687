/*
 * Passes the drawable to View.setBackground, which needs API level 16 or later.
 */
package com.nd.android.slp.teacher.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtil {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
