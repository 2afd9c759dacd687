/*
 * Base for plugins that sit in the video player and also receive document-loading events. Every
 * loading callback here is an empty default, so a subclass overrides only the events it reacts to.
 */
package com.nd.sdp.ele.android.video.doc.plugins.base;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.DocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class VideoDocPlugin extends VideoPlugin implements DocLoadingListener{

    public VideoDocPlugin(PluginContext context, PluginEntry pluginEntry){
        super(context, pluginEntry);
    }

    public void onDocLoadingStart() {}

    public void onDocLoading(int i) {}

    public void onDocLoadingFailed(Exception e) {}

    @Override
    public void onDocLoadingComplete(Document document) {}
}
