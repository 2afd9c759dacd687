/*
 * Wires the stop button to the player listener. In onCreated the button is looked up and given
 * this plugin as its click listener, and a click calls onStop.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.VideoResources.IdResources;

public class VideoStopPlugin extends VideoPlugin implements View.OnClickListener {

    private ImageButton mBtnStop;


    public VideoStopPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // If the layout lacks btn_stop, the cast result is null and the next line throws a
        // NullPointerException.
        mBtnStop = (ImageButton) findViewById(IdResources.btn_stop);
        mBtnStop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        getVideoPlayer().getPlayerListener().onStop();
    }

}
