/*
 * Relays each document loading callback to the PluginDispatcher for its app id, looking it up on
 * every call. PluginDispatcher.register must already have run for that id, because an unregistered
 * id yields null and the call then throws NullPointerException.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.PluginDispatcher;
import com.nd.sdp.ele.android.reader.core.model.Document;

/**
 * 文档加载消息分发
 */

public class DocLoadingForwarder implements DocLoadingListener {

    private String appId;

    public DocLoadingForwarder(String appId) {
        this.appId = appId;
    }

    @Override
    public void onDocLoadingStart() {
        PluginDispatcher.getInstance(appId).onDocLoadingStart();
    }

    @Override
    public void onDocLoading(int progress) {
        PluginDispatcher.getInstance(appId).onDocLoading(progress);
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        PluginDispatcher.getInstance(appId).onDocLoadingFailed(e);
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        PluginDispatcher.getInstance(appId).onDocLoadingComplete(document);
    }
}
