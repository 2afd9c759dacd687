/*
 * Fade helpers; fadeIn reuses AnimUtils, so both directions last 200 ms.
 */
package com.nd.android.sdp.common.photoviewpager.utils;

import android.view.View;

/**
 * Fades a view in or out, ending visible or gone.
 */
public final class ViewFader {

    private ViewFader() {
    }

    public static void fadeIn(View view) {
        AnimUtils.fadeIn(view);
    }

    public static void fadeOut(final View view) {
        view.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Alpha goes back to 1 once the view is gone, so a later plain
                // setVisibility(VISIBLE) shows it fully opaque.
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
