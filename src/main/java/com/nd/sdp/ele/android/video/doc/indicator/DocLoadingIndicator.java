/*
 * Shows the loading indicator after a mode change only when the plugin has a non-zero width and a
 * non-zero height.
 */
package com.nd.sdp.ele.android.video.doc.indicator;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

/**
 * 视频/文档模式加载动画所显示的逻辑
 */

public class DocLoadingIndicator extends BaseIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(final Plugin plugin) {
        if ((plugin.getAppWidth() == 0) || (plugin.getAppHeight() == 0)) {
            return false;
        }
        return true;
    }
}
