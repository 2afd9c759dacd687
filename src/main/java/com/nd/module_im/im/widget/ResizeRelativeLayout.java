package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The chat's root layout: tells its listener how much it shrank when the soft keyboard opens
 * (a positive height) or grew when it closes (a negative one).
 */
public class ResizeRelativeLayout extends RelativeLayout {

    public interface OnSizeChangeListener {
        void onSizeChange(int h);
    }

    private OnSizeChangeListener onSizeChange;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChange(OnSizeChangeListener listener) {
        this.onSizeChange = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChange != null && oldh != 0 && w == oldw && h != oldh) {
            onSizeChange.onSizeChange(oldh - h);
        }
    }
}
