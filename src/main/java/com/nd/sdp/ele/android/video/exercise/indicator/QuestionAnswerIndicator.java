/*
 * Chooses the answer-panel layout for a plugin and, as a side effect, rewrites the placement of
 * the plugin's own entry according to the full-screen flag of its context. In full screen the
 * panel is modal and centred, with a fixed dimension width, content height and the large layout.
 * Otherwise the entry fills its parent from the top-left, is not modal and uses the regular
 * layout. getVisibleOnModeChanged returns true for any plugin.
 */
package com.nd.sdp.ele.android.video.exercise.indicator;

import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.exercise.ExerciseResources;

public class QuestionAnswerIndicator extends BaseIndicator {
    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }

    @Override
    public int genLayoutId(Plugin plugin) {
        int layoutId = 0;
        PluginEntry pluginEntry;
        if (plugin.getPluginContext().isFullScreen()) {
            pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = plugin.getPluginContext().getContext().getResources().getDimensionPixelSize(ExerciseResources.DimenRes2.plt_vd_exercise_common_width);
            pluginEntry.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pluginEntry.gravity = Gravity.CENTER;
            pluginEntry.modal = true;
            layoutId = ExerciseResources.LayoutIds.plt_vd_exercise_answer_large;
        } else {
            pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.height = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.gravity = Gravity.LEFT | Gravity.TOP;
            pluginEntry.modal = false;
            layoutId = ExerciseResources.LayoutIds.plt_vd_exercise_answer;
        }

        return layoutId;
    }
}
