// Stand-in (part of the maker's framework, not in the repo): the IConfigBean over a map read from
// the app's config files (a value, or a group name -> list of item maps).
package com.nd.smartcan.appfactory.Config.Bean;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.List;
import java.util.Map;

public class ConfigBean implements IConfigBean {
    private final Map<String, Object> mValues;

    public ConfigBean(Map<String, Object> values) {
        mValues = values;
    }

    @Override
    public String getProperty(String key, String defaultValue) {
        Object v = mValues.get(key);
        return v == null ? defaultValue : v.toString();
    }

    @Override
    public boolean getPropertyBool(String key, boolean defaultValue) {
        String v = getProperty(key, null);
        return TextUtils.isEmpty(v) ? defaultValue : Boolean.parseBoolean(v.trim());
    }

    @Override
    public PageUri getPropertyPageUri(String key, PageUri defaultValue) {
        String v = getProperty(key, null);
        return TextUtils.isEmpty(v) ? defaultValue : new PageUri(v);
    }

    @Override
    public int getGroupItemCount(String group) {
        List<?> items = getGroup(group);
        return items == null ? 0 : items.size();
    }

    @Override
    public String getProperty(String group, int index, String key) {
        Object v = getItemValue(group, index, key);
        return v == null ? null : v.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getPropertyMap(String group, int index, String key) {
        Object v = getItemValue(group, index, key);
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    private List<?> getGroup(String group) {
        Object v = mValues.get(group);
        return v instanceof List ? (List<?>) v : null;
    }

    private Object getItemValue(String group, int index, String key) {
        List<?> items = getGroup(group);
        if (items == null || index < 0 || index >= items.size() || !(items.get(index) instanceof Map)) {
            return null;
        }
        return ((Map<?, ?>) items.get(index)).get(key);
    }
}
