/*
 * An overlay button that reflects the pause state: play-start events hide it, pause events show
 * it, and a tap calls play. onCreated sets the click listener and, unless the player is already
 * paused, hides the view at once.
 */
package com.nd.sdp.ele.android.video.plugins.overlay;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * A play button over the video: shown while the video is paused, a tap plays it again.
 */
public class PlayCtrlPlugin extends VideoPlugin implements View.OnClickListener {

    public PlayCtrlPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        getView().setOnClickListener(this);
        // Matches the view to the current state at creation, since start and pause events only
        // arrive afterwards.
        if (getVideoPlayer().getVideoState() != VideoState.Pause) {
            hide();
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        hide();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        show();
    }

    @Override
    public void onClick(View v) {
        play();
    }
}
