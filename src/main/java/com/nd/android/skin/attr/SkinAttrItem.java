package com.nd.android.skin.attr;

import android.view.View;

import com.nd.android.skin.core.SkinContext;

/**
 * View中一个属性改变的缓存
 */
public class SkinAttrItem {
    protected View view;
    protected SkinAttr attr;
    protected String resType;
    protected String resName;

    public SkinAttrItem(View view, SkinAttr skinAttr, String resType, String resName) {
        this.view = view;
        this.attr = skinAttr;
        this.resType = resType;
        this.resName = resName;
    }

    /**
     * 通过资源名称刷新皮肤样式
     */
    public void apply(SkinContext skinContext) {
        // Each call resolves the same name again in the given skinContext.
        attr.apply(skinContext, view, resName, resType);
    }
}
