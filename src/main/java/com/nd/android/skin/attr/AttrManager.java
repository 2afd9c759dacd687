/*
 * Process-wide registry that maps an attribute name to its handler; Skin.applyAttr looks names up
 * here. Registering another handler under the same name replaces the first, and register returns
 * the manager so calls can be chained.
 */
package com.nd.android.skin.attr;

import java.util.HashMap;
import java.util.Map;

/**
 * 属性管理器，用来注册系统中全部的属性
 */
public class AttrManager {
    private static AttrManager instance;

    public static AttrManager getInstance() {
        if (instance == null) {
            instance = new AttrManager();
        }
        return instance;
    }

    private AttrManager() {
    }

    private Map<String, SkinAttr> attrs = new HashMap<>();

    public AttrManager register(SkinAttr skinAttr) {
        attrs.put(skinAttr.getName(), skinAttr);
        return this;
    }

    public SkinAttr findAttr(String attrName) {
        return attrs.get(attrName);
    }
}
