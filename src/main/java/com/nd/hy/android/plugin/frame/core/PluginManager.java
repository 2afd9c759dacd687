package com.nd.hy.android.plugin.frame.core;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The plugins of one application in configuration order, and the root view they are laid out in.
 */
public class PluginManager {

    private final List<Plugin> plugins = new ArrayList<>();
    private final ViewGroup rootView;

    public PluginManager(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void add(Plugin plugin) {
        plugins.add(plugin);
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public List<Plugin> getAllPlugins() {
        return Collections.unmodifiableList(new ArrayList<>(plugins));
    }

    public List<Plugin> getPlugins() {
        return getAllPlugins();
    }

    /** @param id the id as the configuration writes it, e.g. "@+id/video_doc" */
    public Plugin getPlugin(String id) {
        for (Plugin plugin : plugins) {
            if (id != null && id.equals(plugin.getId())) {
                return plugin;
            }
        }
        return null;
    }

    /** Position in the root that keeps the views in configuration order. */
    int indexOf(Plugin plugin) {
        int index = 0;
        for (Plugin p : plugins) {
            if (p == plugin) {
                break;
            }
            if (p.getContentView() != null && p.getContentView().getParent() == rootView) {
                index++;
            }
        }
        return Math.min(index, rootView.getChildCount());
    }
}
