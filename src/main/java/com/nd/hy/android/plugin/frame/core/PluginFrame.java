/*
 * A single shared instance maps each app id to its running PluginApplication. register overwrites
 * any earlier entry, and unregister removes an entry only for the same instance.
 */
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the running plugin applications, keyed by their app id (the host's player id or tag).
 */
public class PluginFrame {

    private static final PluginFrame INSTANCE = new PluginFrame();

    private final Map<String, PluginApplication> applications = new HashMap<>();

    public static PluginFrame getInstance() {
        return INSTANCE;
    }

    public void register(String appId, PluginApplication application) {
        applications.put(appId, application);
    }

    public void unregister(String appId, PluginApplication application) {
        // Identity comparison, so when an older application unregisters it does not remove a newer
        // one registered under the same id.
        if (applications.get(appId) == application) {
            applications.remove(appId);
        }
    }

    public PluginApplication getPluginApplication(String appId) {
        return applications.get(appId);
    }

    /**
     * Same lookup as getPluginApplication: null when no application is registered under the id.
     */
    public PluginApplication getApplication(String appId) {
        return getPluginApplication(appId);
    }
}
