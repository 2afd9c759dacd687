package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.nd.hy.android.plugin.frame.core.Plugin;

/**
 * Decides a plugin's layout and visibility each time the application's mode changes. The default
 * keeps the configured layout and shows the plugin.
 */
public class BaseIndicator {

    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginEntry().layout;
    }

    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

    /**
     * When true the plugin is shown whenever getVisibleOnModeChanged allows it, even if it was hidden
     * before the mode change; otherwise a hidden plugin stays hidden.
     */
    public boolean isVisibleAlwaysIfNeed() {
        return false;
    }

    public boolean isVisible(Plugin plugin) {
        return getVisibleOnModeChanged(plugin);
    }

    protected Point getWindowSize(Plugin plugin) {
        Point point = new Point();
        WindowManager wm = (WindowManager) plugin.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        return point;
    }
}
