/*
 * A FrameLayout that can be resized from code: setSize writes the given width and height into its
 * current layout params, applies them again and redraws.
 */
package com.nd.sdp.ele.android.video.doc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SizeFrameLayout extends FrameLayout {

    public SizeFrameLayout(Context context) {
        super(context);
    }

    public SizeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSize(int width, int height) {
        // getLayoutParams() is null until the view has params from a parent or a set call, so
        // setSize on a bare view throws.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        invalidate();
    }
}
