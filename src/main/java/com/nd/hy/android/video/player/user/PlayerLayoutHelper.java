package com.nd.hy.android.video.player.user;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Lays out the player's window: the player's frame is shown, and in landscape the window is full screen.
 */
public class PlayerLayoutHelper {

    public static void initLayout(Activity activity, FrameLayout frameLayout) {
        frameLayout.setVisibility(View.VISIBLE);
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
