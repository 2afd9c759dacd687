/*
 * Adds nothing to InnerGridView and inherits its full-height measuring under its own type name.
 */
package com.nd.android.slp.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;

/** 答案图片网格：高度按全部图片展开，不自己滚动（同 InnerGridView） */
public class ImageGridView extends InnerGridView {

    public ImageGridView(Context context) {
        super(context);
    }

    public ImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
