/*
 * Limits the inherited settings button to the VIDEO display mode of the app's DocSession.
 * Display-mode events call show or hide, and the overridden show checks the session again, so a
 * call to show from any caller does nothing outside VIDEO mode. hide has no such check, so it
 * always applies.
 */
package com.nd.sdp.ele.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.DocSession;
import com.nd.sdp.ele.android.video.doc.listener.DisplayModeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;
import com.nd.sdp.ele.android.video.plugins.setting.VideoSettingPlugin;

/**
 * 仅在{@link VideoDisplayMode#VIDEO}模式下显示设置按钮
 */
public class VideoDocSettingPlugin extends VideoSettingPlugin implements DisplayModeListener {

    public VideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onDisplayModeChanged(VideoDisplayMode displayMode) {
        if (displayMode == VideoDisplayMode.VIDEO) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void show() {
        if (DocSession.getInstance(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO) {
            super.show();
        }
    }
}
