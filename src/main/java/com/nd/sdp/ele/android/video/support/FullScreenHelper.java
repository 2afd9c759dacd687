/*
 * Switches an activity's window into or out of full screen by toggling FLAG_FULLSCREEN and
 * FLAG_LAYOUT_NO_LIMITS together.
 */
package com.nd.sdp.ele.android.video.support;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 全屏辅助类
 */
public class FullScreenHelper {

    /**
     * 设置全屏
     * @param activity activity
     * @param isFullScreen 是否全屏
     */
    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        try {
            if (isFullScreen) {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                // FLAG_FULLSCREEN is changed on the window's attributes and written back with
                // setAttributes, while the no-limits flag goes through addFlags here and
                // clearFlags below.
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            } else {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }

        } catch (Exception e) {
            // Any failure, such as a null activity or window, is printed and swallowed, so callers
            // never see an exception.
            e.printStackTrace();
        }
    }
}
