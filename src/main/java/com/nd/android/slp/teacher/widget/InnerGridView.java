/*
 * Changes only how GridView measures its height; the width still follows the parent's spec.
 */
package com.nd.android.slp.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 放在滚动容器里的网格：高度按全部内容展开，不自己滚动 */
public class InnerGridView extends GridView {

    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with AT_MOST of Integer.MAX_VALUE >> 2, so GridView measures
        // the height of all its rows. The shift keeps the value within the size bits, because
        // MeasureSpec keeps the mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
