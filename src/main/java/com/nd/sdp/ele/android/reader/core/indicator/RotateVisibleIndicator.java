/*
 * Indicator that is always visible when needed; on a mode change it shows only when app height and
 * window height differ by more than 150, e.g. 1920 against 1700.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

public class RotateVisibleIndicator extends BaseIndicator {

	@Override
	public boolean isVisibleAlwaysIfNeed() {
		return true;
	}
	
	@Override
	public boolean getVisibleOnModeChanged(Plugin plugin) {
		Point point = getWindowSize(plugin);
		return Math.abs(plugin.getAppHeight() - point.y) > 150;
	}

}
