/*
 * Changes only the normal (unselected) text color of a TabLayout and keeps its current selected
 * color.
 */
package com.nd.android.skin.attr.impl;

import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * Tab控件未被选中时文本的颜色
 * <p>
 * Tab控件有tabTextColor和tabSelectedTextColor两个属性，更换皮肤时会把这2个属性分开，分别处理，这样会导致一个问题:
 * 先替换tabTextColor再替换tabSelectedTextColor，则替换tabSelectedTextColor会引起tabTextColor恢复到默认色。
 * 如果只替换了tabSelectedTextColor，则tabTextColor不变，原来是什么颜色的还是什么颜色。
 * <p>
 * 使用时的注意事项：
 * 换肤时建议2个属性一起换
 */

public class TabTextColorAttr extends SkinAttr {
    @Override
    public String getName() {
        return "tabTextColor";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        if (decideInvokable(view, resType)) {
            TabLayout tabLayout = (TabLayout) view;
            /*
             * 为了保持tabSelectedTextColor的selected皮肤颜色不变，先把现在的颜色取出来。
             */
            ColorStateList curColors = ((TabLayout) view).getTabTextColors();
            int[] SELECTED_STATE_SET = {android.R.attr.state_selected};
            // setTabTextColors sets both colors at once, so the current selected color is read
            // back first. If it is 0, including when the tab has no colors or no selected state,
            // nothing is changed.
            int selectedColor = curColors == null ? 0 : curColors.getColorForState(SELECTED_STATE_SET, 0);
            if (selectedColor != 0) {
                ColorStateList colorlist = skinContext.getColorStateList(resName);
                // A skin color state list gives its default color; a plain color resource is used
                // as is. E.g. a list defaulting to grey gives grey for unselected tabs and the
                // selected color stays the same.
                int defaultColor = colorlist == null ? skinContext.getColor(resName) : colorlist.getDefaultColor();
                // A normal color of 0 counts as not found and leaves the tabs unchanged.
                if (defaultColor != 0) {
                    tabLayout.setTabTextColors(defaultColor, selectedColor);
                }
            }
        }
    }

    /**
     * Returns true only for a non-null TabLayout with a color resource type.
     */
    private boolean decideInvokable(View view, String resType) {
        if (view == null) {
            return false;
        }

        if (!(view instanceof TabLayout)) {
            return false;
        }

        if (!"color".equals(resType)) {
            return false;
        }

        return true;
    }
}
