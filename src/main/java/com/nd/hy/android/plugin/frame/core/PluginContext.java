package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

import com.nd.hy.android.plugin.frame.PluginApplication;

/**
 * What a plugin sees of its application: the host object, its context, the plugin manager and the
 * full-screen mode.
 */
public class PluginContext<T> {

    private final PluginApplication<T> application;

    public PluginContext(PluginApplication<T> application) {
        this.application = application;
    }

    /** The host (ReaderPlayer, VideoPlayer, ...). */
    public T get() {
        return application.getHostReference().get();
    }

    public String getAppId() {
        return application.getAppId();
    }

    public Context getContext() {
        return application.getContext();
    }

    public PluginManager getPluginManager() {
        return application.getPluginManager();
    }

    public void setFullScreen(boolean fullScreen) {
        application.setFullScreen(fullScreen);
    }

    public boolean isFullScreen() {
        return application.isFullScreen();
    }

    /** Stops the application (its host decides how). */
    public void finish() {
        application.requestStop();
    }
}
