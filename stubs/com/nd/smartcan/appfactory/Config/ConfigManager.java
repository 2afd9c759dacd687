// Stand-in (part of the maker's framework, not in the repo): reads the app's config files from the
// assets folder app_factory/<env>/ (ProtocolUtils.getConfigPrePath):
//   pages/pages.json      page id -> {group name -> [ {key: value or nested map} ]}
//   services/service.json component id -> {key: value}   (server addresses of each component)
//   config.json           environment values {key: value}
// Service values can be changed at run time (setServiceProperty, or a system property
// "service.<componentId>.<key>") to point a component at a server.
package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager implements IConfigManager {
    private final Map<String, Object> mPages;
    private final Map<String, Object> mServices;
    private final Map<String, Object> mEnvironment;

    public ConfigManager(Context context) {
        String prePath = ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig());
        mPages = read(context, prePath + "/pages/pages.json");
        mServices = read(context, prePath + "/services/service.json");
        mEnvironment = read(context, prePath + "/config.json");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> read(Context context, String path) {
        String json = JsonFileUtils.getJosnFromFile(context, path);
        if (json == null || json.trim().length() == 0) {
            return new HashMap<String, Object>();
        }
        try {
            return new ObjectMapper().readValue(json, Map.class);
        } catch (Exception e) {
            android.util.Log.w("ConfigManager", "bad config " + path + ": " + e.getMessage());
            return new HashMap<String, Object>();
        }
    }

    @SuppressWarnings("unchecked")
    private static IConfigBean bean(Map<String, Object> from, String id) {
        Object v = id == null ? null : from.get(id);
        return v instanceof Map ? new ConfigBean((Map<String, Object>) v) : null;
    }

    @Override
    public IConfigBean getPageConfigBean(String pageId) {
        return bean(mPages, pageId);
    }

    /** The service.json values of the component; a system property "service.<id>.<key>" overrides one. */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized IConfigBean getServiceBean(String componentId) {
        if (componentId == null) {
            return null;
        }
        Object v = mServices.get(componentId);
        Map<String, Object> values = v instanceof Map ? new HashMap<String, Object>((Map<String, Object>) v) : null;
        String prefix = "service." + componentId + ".";
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(prefix)) {
                if (values == null) {
                    values = new HashMap<String, Object>();
                }
                values.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        return values == null ? null : new ConfigBean(values);
    }

    @SuppressWarnings("unchecked")
    public synchronized void setServiceProperty(String componentId, String key, Object value) {
        Object v = mServices.get(componentId);
        if (!(v instanceof Map)) {
            v = new HashMap<String, Object>();
            mServices.put(componentId, v);
        }
        ((Map<String, Object>) v).put(key, value);
    }

    public String getEnvironment(String key) {
        Object v = key == null ? null : mEnvironment.get(key);
        return v == null ? null : v.toString();
    }
}
