/*
 * Sets a CardView's background color from the skin color of the same name; this needs the cardview
 * support library on the classpath.
 */
package com.nd.android.skin.attr.impl;

import android.support.v7.widget.CardView;
import android.view.View;

import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.core.SkinContext;

/**
 * CardView的背景属性</br>
 * 需要依赖com.android.support:cardview-v7
 */

public class CardBackgroundColorAttr extends SkinAttr {
    @Override
    public String getName() {
        return "cardBackgroundColor";
    }

    @Override
    public void apply(SkinContext skinContext, View view, String resName, String resType) {
        // Any other view type is ignored.
        if (null == view || !(view instanceof CardView)) {
            return;
        }

        CardView cardView = (CardView) view;
        if ("color".equals(resType)) {
            int color = skinContext.getColor(resName);
            // A color of 0 counts as not found, so the card keeps its current color.
            if (color != 0) {
                cardView.setCardBackgroundColor(color);
            }
        }
    }

}
