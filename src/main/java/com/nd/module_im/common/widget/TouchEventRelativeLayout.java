/*
 * A RelativeLayout that reports every touch event reaching its dispatchTouchEvent to an optional
 * listener and then dispatches the event as usual, so the listener only observes.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 处理过touch事件将消息继续传下去的RelativeLayout
 *
 */
public class TouchEventRelativeLayout extends RelativeLayout {

    public interface OnTouchListener {
        void onTouch(View v, MotionEvent event);
    }


    /**
     * Public, so it can be set directly or through setOnTouch; null disables the callback.
     */
    public OnTouchListener touchListener;
    public void setOnTouch(OnTouchListener l) {
        touchListener = l;
    }

    public TouchEventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener returns nothing, so the result always comes from the normal dispatch.
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
