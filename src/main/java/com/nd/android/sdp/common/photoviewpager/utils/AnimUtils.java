/*
 * Fades a view in from fully transparent over 200 ms.
 */
package com.nd.android.sdp.common.photoviewpager.utils;

import android.view.View;

/**
 * Short view animations of the viewer.
 */
public final class AnimUtils {

    private AnimUtils() {
    }

    public static void fadeIn(View view) {
        // Alpha is zeroed before the view turns visible, so it never flashes at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(200).start();
    }
}
