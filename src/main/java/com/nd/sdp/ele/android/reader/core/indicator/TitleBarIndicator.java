/*
 * Picks the title bar layout by how far the app height falls from the window height, and is always
 * visible on mode changes.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.sdp.ele.android.reader.ReaderResources;

public class TitleBarIndicator extends BaseIndicator {
    @Override
    public int genLayoutId(Plugin plugin) {
        Point point = getWindowSize(plugin);
        int appHeight = plugin.getAppHeight();
        // Example: a window height of 1200 gives a limit of 400, and an app height of 700 differs
        // by 500, so the mini bar is used.
        return Math.abs(appHeight - point.y) > point.y / 3 ? ReaderResources.LayoutRes2.hy_rd_title_bar_mini : ReaderResources.LayoutRes2.hy_rd_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
