/*
 * Adds no behavior of its own: the constructor passes the context and entry on, and everything
 * else comes from VideoPlugin.
 */
package com.nd.sdp.ele.android.video.plugins.setting;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The player's setting button.
 */
public class VideoSettingPlugin extends VideoPlugin {

    public VideoSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
