package com.nd.hy.android.plugin.frame;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.nd.hy.android.plugin.frame.core.PluginManager;

/**
 * A host of one plugin application that owns its own id (the reader player). The application made
 * for this host binds itself here, so listeners can be given to the host.
 */
public abstract class PluginHost {

    private PluginApplication application;

    void bindApplication(PluginApplication application) {
        this.application = application;
    }

    public abstract void requestStop();

    public abstract void setFullScreen(boolean fullScreen);

    public abstract boolean isFullScreen();

    public abstract boolean isHostFitWidth();

    public abstract Context getContext();

    public abstract PluginManager getPluginManager();

    public abstract FragmentManager getFragmentManager();

    public abstract String getPlayerId();

    public void addApplicationListener(PluginApplication.ApplicationListener listener) {
        application.addApplicationListener(listener);
    }

    public void setApplicationListener(PluginApplication.ApplicationListener listener) {
        application.setApplicationListener(listener);
    }

    /** The plugins re-apply their layout and visibility after the host changed its mode. */
    public void onFullScreenChanged() {
        application.notifyModeChanged();
    }

    public void exit() {
        requestStop();
    }
}
