/*
 * Shows its indicator on a mode change only when the plugin's context reports full screen.
 */
package com.nd.sdp.ele.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

public class LargeIndicator extends BaseIndicator {

	@Override
	protected boolean getVisibleOnModeChanged(Plugin plugin) {
		return plugin.getPluginContext().isFullScreen();
	}


}
