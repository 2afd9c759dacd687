/*
 * A plugin whose own view is a full-screen toggle: onCreated registers the plugin as its click
 * listener, and each click asks the plugin context for the opposite of isFullScreen at that
 * moment.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * A button that switches the player between full screen and its window.
 */
public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener {

    public FullScreenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        getView().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getPluginContext().setFullScreen(!isFullScreen());
    }
}
