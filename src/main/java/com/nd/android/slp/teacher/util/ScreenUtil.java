/*
 * Reads the width in pixels from the DisplayMetrics of the context's resources.
 */
package com.nd.android.slp.teacher.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
