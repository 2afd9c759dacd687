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
     * Applies the resource named resName, of type resType, from skinContext to view.
     */
    public abstract void apply(SkinContext skinContext, View view, String resName, String resType);
}
