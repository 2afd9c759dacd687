/*
 * Finds the subtitle TextView when the plugin is created and keeps it in a protected field for
 * subclasses; no code here writes to it.
 */
package com.nd.sdp.ele.android.video.plugins.subtitle;

import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.R;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * Shows the subtitle line over the video.
 */
public class SubtitlePlugin extends VideoPlugin {

    protected TextView mTvSubTitle;

    public SubtitlePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The field stays null until onCreated has run.
        mTvSubTitle = (TextView) findViewById(R.id.tv_subtitle);
    }
}
