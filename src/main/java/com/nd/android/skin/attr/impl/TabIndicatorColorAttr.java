/*
 * Sets a TabLayout's selected-tab indicator color from the skin color of the same name.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * Tab控件的指示器的颜色
 */

public class TabIndicatorColorAttr extends SkinAttr {
    @Override
    public String getName() {
        return "tabIndicatorColor";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (null == view || !(view instanceof TabLayout)) {
            return;
        }
        TabLayout tabLayout = (TabLayout) view;

        // Only color resources apply. A missing resource that throws Resources.NotFoundException
        // is swallowed, and a color of 0 counts as not found, so the indicator keeps its color in
        // both cases.
        if ("color".equals(resType)) {
            try {
                int color = skinContext.getColor(resName);
                if (color != 0) {
                    tabLayout.setSelectedTabIndicatorColor(color);
                }
            } catch (Resources.NotFoundException e) {
                // ignore namenotfoundexception from skincontext
            }
        }
    }
}
