/*
 * Passes single tap-ups on the document reader to the video side's gesture controller for the same
 * app id, so the video controller also reacts to taps on the document.
 */
package com.nd.sdp.ele.android.video.doc.plugins.doc;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.GestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.ele.android.video.core.GestureController;

public class SingleTapUpPlugin extends ReaderPlugin implements GestureListener {
    public SingleTapUpPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent motionEvent) {
        // The event is handed on unchanged.
        GestureController.getInstance(getAppId()).onGestureSingleTab(motionEvent);
    }
}
