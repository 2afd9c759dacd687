/*
 * Routes reader page changes, display-mode changes and toolbar events to the plugins of one app.
 * One dispatcher per app id is kept in a static map, with a separate map for secondary
 * dispatchers. Every constructor call overwrites the shared currentAppId, so lookups for an
 * unknown id fall back to the most recently created dispatcher, secondary ones included. Each
 * event fetches the plugin list afresh through getPlugins and offers the event only to plugins
 * implementing the matching listener interface.
 */
package com.nd.sdp.ele.android.video.doc;

import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.GestureSeekListener;
import com.nd.sdp.ele.android.video.doc.listener.DisplayModeListener;
import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.reader.core.listener.PageChangeListener;

/**
 * 主要处理视频/文档关联的方法
 */

public class DocDispatcher implements PageChangeListener, GestureSeekListener, DisplayModeListener {
    private static final String TAG = DocDispatcher.class.getSimpleName();

    /**
     * Holds at most one dispatcher per app id, because createInstance skips ids already present.
     */
    private static Map<String, DocDispatcher> instances = new HashMap<>();
    /**
     * Kept apart from instances, so getInstance never returns a secondary dispatcher directly,
     * only through the currentAppId fallback.
     */
    private static Map<String, DocDispatcher> secondaryInstances = new HashMap<>();
    /**
     * The app id of the last dispatcher constructed, from either map.
     */
    private static String currentAppId;

    private String appId;

    public static void createInstance(String appId) {
        if (!instances.containsKey(appId)) {
            instances.put(appId, new DocDispatcher(appId));
        }
    }

    public static void createSecondaryInstance(String appId) {
        if (!secondaryInstances.containsKey(appId)) {
            secondaryInstances.put(appId, new DocDispatcher(appId));
        }
    }

    /**
     * If neither appId nor currentAppId has an entry, including before any createInstance call,
     * this returns null.
     */
    public static DocDispatcher getInstance(String appId) {
        return instances.containsKey(appId) ? instances.get(appId) : instances.get(currentAppId);
    }

    private DocDispatcher(String appId) {
        currentAppId = appId;
        this.appId = appId;
    }

    /**
     * Returns null when the app has no PluginApplication or no PluginManager; every event handler
     * then does nothing.
     */
    private List<Plugin> getPlugins() {
        List<Plugin> plugins = null;
        final PluginApplication pa = PluginFrame.getInstance().getPluginApplication(appId);
        if (pa != null) {
            final PluginManager pluginManager = pa.getPluginManager();
            if (pluginManager != null) {
                plugins = pluginManager.getPlugins();
            }
        }
        return plugins;
    }

    @Override
    public boolean onBeforePageChanged(int from, int to) {
        boolean ret = false;
        List<Plugin> plugins = getPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                VideoPlugin videoPlugin = (VideoPlugin) plugin;
                if (videoPlugin instanceof PageChangeListener) {
                    if (((PageChangeListener) videoPlugin).onBeforePageChanged(from, to)) {
                        ret = true;
                        break;
                    }
                }

            }
        }
        return ret;
    }

    @Override
    public void onAfterPageChanged(final int pageIndex) {
        List<Plugin> plugins = getPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                final VideoPlugin videoPlugin = (VideoPlugin) plugin;
                if (videoPlugin instanceof PageChangeListener) {
                    if (videoPlugin.getView() != null) {
                        videoPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                ((PageChangeListener) videoPlugin).onAfterPageChanged(pageIndex);
                            }
                        });
                    } else {
                        ((PageChangeListener) videoPlugin).onAfterPageChanged(pageIndex);
                    }
                }

            }
        }
    }

    @Override
    public void onDisplayModeChanged(final VideoDisplayMode displayMode) {
        List<Plugin> plugins = getPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                final VideoPlugin videoPlugin = (VideoPlugin) plugin;
                if (videoPlugin instanceof DisplayModeListener) {
                    if (videoPlugin.getView() != null) {
                        videoPlugin.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                ((DisplayModeListener) videoPlugin).onDisplayModeChanged(displayMode);
                            }
                        });
                    } else {
                        ((DisplayModeListener) videoPlugin).onDisplayModeChanged(displayMode);
                    }
                }

            }
        }
    }

    @Override
    public void onToolBarActionStart() {
        List<Plugin> plugins = getPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                if (plugin instanceof GestureSeekListener) {
                    ((GestureSeekListener) plugin).onToolBarActionStart();
                }
            }
        }
    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        List<Plugin> plugins = getPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                if (plugin instanceof GestureSeekListener) {
                    ((GestureSeekListener) plugin).onToolBarStateChanged(visible);
                }
            }
        }
    }

    @Override
    public void onToolBarActionEnd() {
        List<Plugin> plugins = getPlugins();
        if (plugins != null) {
            for (Plugin plugin : plugins) {
                if (plugin instanceof GestureSeekListener) {
                    ((GestureSeekListener) plugin).onToolBarActionEnd();
                }
            }
        }
    }
}
