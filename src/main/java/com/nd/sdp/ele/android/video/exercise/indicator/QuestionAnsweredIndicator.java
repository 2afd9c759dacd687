/*
 * Chooses the answered-state layout for a plugin and, inside genLayoutId, rewrites the placement
 * of the plugin's own entry according to the full-screen flag of its context. In full screen the
 * entry becomes a modal, centred panel with a fixed dimension width and content height, not
 * relative to the context, and uses the large layout. Otherwise it fills its parent from the
 * top-left, is non-modal and relative to the context, and uses the regular layout.
 * getVisibleOnModeChanged returns true for any plugin.
 */
package com.nd.sdp.ele.android.video.exercise.indicator;

import android.view.Gravity;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.exercise.ExerciseResources;

public class QuestionAnsweredIndicator extends BaseIndicator {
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
            pluginEntry.relativeToContext = false;
            layoutId = ExerciseResources.LayoutIds.plt_vd_exercise_answered_large;
        } else {
            pluginEntry = plugin.getPluginEntry();
            pluginEntry.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.height = ViewGroup.LayoutParams.MATCH_PARENT;
            pluginEntry.gravity = Gravity.LEFT | Gravity.TOP;
            pluginEntry.modal = false;
            pluginEntry.relativeToContext = true;
            layoutId = ExerciseResources.LayoutIds.plt_vd_exercise_answered;
        }

        return layoutId;
    }

    @Override
    protected boolean getVisibleOnModeChanged(Plugin plugin) {
        return true;
    }
}
