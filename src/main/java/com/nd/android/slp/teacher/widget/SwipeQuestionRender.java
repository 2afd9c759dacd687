/*
 * Wraps the parent widget's touch dispatch to detect a one-finger horizontal swipe. It stores the
 * down point of the first pointer. When that same pointer lifts as the gesture's last pointer, the
 * displacement decides between a left swipe, a right swipe or ordinary dispatch. Recognized swipes
 * go to the SwipeListener and are not dispatched further; every other event reaches the parent's
 * dispatchTouchEvent.
 */
package com.nd.android.slp.teacher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class SwipeQuestionRender extends CorrectWidget {
    private final String TAG = "SwipeQuestionRender";
    /**
     * Minimum horizontal travel in event pixel coordinates; the test is strictly greater, so
     * exactly 150 does not count.
     */
    private final int swipeMinDistance = 150;
    /**
     * Vertical travel must stay strictly below this, so steep diagonal drags are not treated as
     * swipes.
     */
    private final int maxVerticalDrift = 200;

    /**
     * -1 means no gesture is tracked; set on ACTION_DOWN, cleared on cancel or on an up that is
     * not a swipe.
     */
    private int activePointerId = -1;
    private float downX;
    private float downY;
    private SwipeListener swipeListener;

    public SwipeQuestionRender(Context context) {
        super(context);
    }

    public SwipeQuestionRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        int pointerIndex = event.getActionIndex();
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // We always track pointer 0 on ACTION_DOWN
                activePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                Log.e(TAG, "dispatchTouchEvent ACTION_DOWN activePointerId=" + activePointerId + ", x1="
                        + downX + ", y1=" + downY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.e(TAG, "dispatchTouchEvent ACTION_POINTER_DOWN activePointerId=" + activePointerId
                        + ", x=" + event.getX(pointerIndex) + ", y=" + event.getY(pointerIndex));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.e(TAG, "dispatchTouchEvent ACTION_POINTER_UP activePointerId=" + activePointerId
                        + ", x=" + event.getX(pointerIndex) + ", y=" + event.getY(pointerIndex));
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_UP:
                // For ACTION_UP the action index belongs to the last remaining pointer, so a swipe
                // is tested only when the finger that went down first is the one lifted last.
                int upPointerId = event.getPointerId(pointerIndex);
                Log.e(TAG, "dispatchTouchEvent ACTION_UP upPointerId=" + upPointerId);
                Log.e(TAG, "dispatchTouchEvent ACTION_UP activePointerId=" + activePointerId + ", upX="
                        + event.getX() + ", upY=" + event.getY());
                if (upPointerId == activePointerId) {
                    float x2 = event.getX();
                    float y2 = event.getY();
                    float valueX = x2 - downX;
                    float valueY = y2 - downY;
                    // Example: down at (100, 300), up at (300, 350) gives dx 200 > 150 and dy 50 <
                    // 200, so onSwipeRight fires; down at (250, 300), up at (60, 320) gives dx
                    // -190, so onSwipeLeft fires.
                    if (Math.abs(valueX) > swipeMinDistance && Math.abs(valueY) < maxVerticalDrift) {
                        if (swipeListener != null) {
                            if (valueX > 0) {
                                swipeListener.onSwipeRight();
                            } else {
                                swipeListener.onSwipeLeft();
                            }
                        }
                        // A recognized swipe is not passed on to the children
                        return returnValue;
                    } else {
                        activePointerId = -1;
                    }
                }
                break;
        }

        // returnValue is still false here, so every non-swipe event reaches the parent.
        if (returnValue == false) {
            returnValue = super.dispatchTouchEvent(event);
        }

        return returnValue;
    }

    public interface SwipeListener {
        void onSwipeLeft();
        void onSwipeRight();
    }

    public SwipeListener getSwipeListener() {
        return swipeListener;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
