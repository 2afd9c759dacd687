/*
 * Playback controls for the video-document screen. Besides the usual mode handling, they reappear
 * on a mode change when the display shows video and document together and the video is paused.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.overlay.PlayCtrlPlugin;

/**
 * 播放控制插件
 */
public class VideoDocCtrlPlugin extends PlayCtrlPlugin {

    public VideoDocCtrlPlugin(PluginContext context, PluginEntry pluginEntry){
        super(context, pluginEntry);
    }

    @Override
    public void onModeChanged(Mode modeId) {
        super.onModeChanged(modeId);
        // Runs after the superclass's handling, so any hide that handling does is followed by this
        // show().
        if(DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
            if(getVideoPlayer().getVideoState() == VideoState.Pause) {
                show();
            }
        }
    }
}
