/*
 * Sends every touch on the controller panel through a gesture detector tied to this plugin's app
 * id. The detector is created before the panel gets its listener, so onTouch never meets a null
 * detector.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.VideoResources.IdResources;

public class ControllerPlugin extends VideoPlugin implements View.OnTouchListener {



    private VideoGestureDetector mVideoGestureDetector;//手势探测
    private RelativeLayout mReControllerPanel;

    public ControllerPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mVideoGestureDetector = new VideoGestureDetector(getContext(), getAppId());
        mReControllerPanel = (RelativeLayout) findViewById(IdResources.re_controller);
        mReControllerPanel.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // The detector's result tells Android whether the panel consumed the event.
        return  mVideoGestureDetector.handleTouch(event);

    }
}
