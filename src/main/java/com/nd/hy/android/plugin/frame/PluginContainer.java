package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginManager;

/**
 * A host of one plugin application that is tagged (the video player). The application made for this
 * container binds itself here, so listeners can be given to the container.
 */
public abstract class PluginContainer {

    private PluginApplication application;

    void bindApplication(PluginApplication application) {
        this.application = application;
    }

    public abstract String getTag();

    public abstract Context getContext();

    public abstract PluginManager getPluginCore();

    public abstract FragmentManager getFragmentManager();

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();

    public abstract void toggleFullScreen();

    public void addApplicationListener(PluginApplication.ApplicationListener listener) {
        if (application != null) {
            application.addApplicationListener(listener);
        }
    }

    public void setApplicationListener(PluginApplication.ApplicationListener listener) {
        if (application != null) {
            application.setApplicationListener(listener);
        }
    }
}
