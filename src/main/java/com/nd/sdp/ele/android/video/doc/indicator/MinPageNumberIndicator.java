/*
 * Shows the page-number indicator only when the app area nearly fills the window. For a 1920x1080
 * window, an app of 1900x1080 differs by 20 and 0, so it is shown; an app of 1280x720 is hidden.
 */
package com.nd.sdp.ele.android.video.doc.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

public class MinPageNumberIndicator extends BaseIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(final Plugin plugin) {
        final Point windowSize = getWindowSize(plugin);
        final int appWidth = plugin.getAppWidth();
        final int appHeight = plugin.getAppHeight();
        // 如果 (app宽 ≈ window宽) && (app高 ≈ window高) 则显示
        return Math.abs(appWidth - windowSize.x) < 100 && Math.abs(appHeight - windowSize.y) < 100;
    }
}
