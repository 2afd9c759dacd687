/*
 * Audio control bar that keeps seeking disabled until playback begins. When playback starts, it
 * hides the loading spinner, shows the control button and enables the seek bar.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.view.View;

import com.nd.hy.ele.exam.media.R;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.bar.AudioCtrlBarPlugin;

/**
 * 考试音频View-Override
 */
public class ExamAudioCtrBarPlugin extends AudioCtrlBarPlugin {

    /**
     * Assigned in onCreated, so it is null before that callback runs.
     */
    CircularProgressBar mCpLoading;

    public ExamAudioCtrBarPlugin(PluginContext context, PluginEntry info) {
        super(context, info);
    }

    @Override
    public void onCreated() {
        super.onCreated();

        mCpLoading = (CircularProgressBar) findViewById(R.id.pb_loading);
        // Seeking stays blocked while the media is still loading, and onVideoPlayStart turns it
        // back on.
        mSbVideo.setEnabled(false);
    }

    /**
     * 视频开始播放
     */
    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        mCpLoading.setVisibility(View.GONE);
        mBtnCtrl.setVisibility(View.VISIBLE);
        mSbVideo.setEnabled(true);
    }
}
