/*
 * Full screen button that ignores clicks until playback has started. After that, a click that is
 * not rapid pauses the embedded player and opens the full screen video activity.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.view.View;

import com.nd.hy.android.ele.exam.media.view.ExamVideoFullScreenActivity;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.problem.util.ClickThrottle;
import com.nd.sdp.ele.android.video.plugins.FullScreenPlugin;

/**
 * 考试全屏插件
 */
public class ExamFullScreenPlugin extends FullScreenPlugin {

    /**
     * Set on the first start callback, and nothing in this class clears it.
     */
    private boolean mIsVideoPlayStart;

    public ExamFullScreenPlugin(PluginContext context, PluginEntry info) {
        super(context, info);
    }

    @Override
    public void onClick(View v) {
        if (mIsVideoPlayStart && !ClickThrottle.isRapidClick()) {
            // The pause comes before the start call, so the inline player is already paused when
            // the full screen activity opens.
            getVideoPlayer().pausePlayback();
            ExamVideoFullScreenActivity.start(getContext(), 0);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        mIsVideoPlayStart = true;
    }
}
