// Stand-in for the maker's config bean interface (com.nd.smartcan.appfactory.Config.Bean.IConfigBean),
// not in the repo: a component's properties, a service config or a page config with its item groups.
package com.nd.smartcan.appfactory.Config.Bean;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.Map;

public interface IConfigBean {
    String getProperty(String key, String defaultValue);

    boolean getPropertyBool(String key, boolean defaultValue);

    PageUri getPropertyPageUri(String key, PageUri defaultValue);

    int getGroupItemCount(String group);

    String getProperty(String group, int index, String key);

    Map<String, Object> getPropertyMap(String group, int index, String key);
}
