/*
 * Changes the brightness of one activity's window only, not the system setting.
 */
package com.nd.sdp.ele.android.video.core.system;

import android.app.Activity;
import android.view.WindowManager;

/**
 * The screen brightness of the player's window, 0..255.
 */
public enum Brightness {
    INSTANCE;

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped to 1..255, then scaled to 0..1: 0 becomes 1/255 and 300 becomes 1.0.
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
