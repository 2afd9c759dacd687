// Stand-in for the maker's component list entry (com.nd.smartcan.appfactory.component.ComponentEntry),
// not in the repo: one component of the app (id = namespace + "." + name), its class, its event
// handlers and its properties.
package com.nd.smartcan.appfactory.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentEntry {
    private final String mNamespace;
    private final String mName;
    private final String mClassName;
    private final List<HandlerEventInfo> mHandlerEventList;
    private final Map<String, Object> mPropertyMap;

    public ComponentEntry(String namespace, String name, String className,
                          List<HandlerEventInfo> handlerEventList, Map<String, Object> propertyMap) {
        mNamespace = namespace;
        mName = name;
        mClassName = className;
        mHandlerEventList = handlerEventList == null ? new ArrayList<HandlerEventInfo>() : handlerEventList;
        mPropertyMap = propertyMap == null ? new HashMap<String, Object>() : propertyMap;
    }

    public String getId() {
        return mNamespace + "." + mName;
    }

    public String getClassName() {
        return mClassName;
    }

    public List<HandlerEventInfo> getHandlerEventList() {
        return mHandlerEventList;
    }

    public Map<String, Object> getPropertyMap() {
        return mPropertyMap;
    }
}
