package com.nd.sdp.ele.android.video.common.preference;

import android.content.Context;

/**
 * Remembers whether the video player has been used on this device.
 */
public class PlayerPreferences {

    private static final String NAME = "video_player";

    public static void setPreference(Context context, boolean used) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean("used", used).apply();
    }
}
