package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.core.SkinContext;

/**
 * 属性处理基类
 */
public abstract class SkinAttr {
    /**
     * Key under which AttrManager registers and finds this attribute.
     */
    public abstract String getName();

    /**
     * Subclasses treat value as the resource name and source as its resource type.
     */
    public abstract void apply(SkinContext skinContext, View view, String value, String source);
}
