/*
 * Indicator that chooses the control bar layout for the plugin frame. It uses the large bar in
 * full screen and the quiz control layout otherwise, and it keeps the bar visible on every mode
 * change.
 */
package com.nd.hy.android.ele.exam.media.view.indicator;

import com.nd.hy.ele.exam.media.R;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;

/**
 * 考试自定义控制条插器
 */
public class ExamCtrlBarIndicator extends BaseIndicator {

    @Override
    public int genLayoutId(Plugin plugin) {
        return plugin.getPluginContext().isFullScreen()
                ? R.layout.plt_vd_ctrl_bar_large : R.layout.ele_exam_quiz_video_ctrl;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
