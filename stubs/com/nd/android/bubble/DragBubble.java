/*
 * Stand-in for the maker's drag-to-dismiss bubble (com.nd.android.bubble), which no registry
 * serves. Set as the touch listener of a badge: the badge follows the finger; released farther
 * than the farthest drag distance it disappears (onDisappear), otherwise it springs back
 * (onReset). Distances are in dp.
 */
package com.nd.android.bubble;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public abstract class DragBubble implements View.OnTouchListener {

    private final View target;
    private final float density;
    private int farestDragDistance = 80;
    private int resetDistance = 40;
    private int colorRes;
    private float downX;
    private float downY;

    public DragBubble(Context context, View target, int colorRes) {
        this.target = target;
        this.colorRes = colorRes;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public abstract void onDisappear(PointF dragCenter);

    public abstract void onReset(boolean isOutOfRange);

    public void setFarestDragDistance(int dp) {
        farestDragDistance = dp;
    }

    public void setResetDistance(int dp) {
        resetDistance = dp;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    /** Puts the badge back in place (shown when {@code visible}). */
    public void reset(boolean visible) {
        target.setTranslationX(0);
        target.setTranslationY(0);
        if (visible) {
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                target.setTranslationX(event.getRawX() - downX);
                target.setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                float distance = (float) Math.sqrt(dx * dx + dy * dy) / density;
                target.setTranslationX(0);
                target.setTranslationY(0);
                v.getParent().requestDisallowInterceptTouchEvent(false);
                if (event.getAction() == MotionEvent.ACTION_UP && distance > farestDragDistance) {
                    target.setVisibility(View.INVISIBLE);
                    onDisappear(new PointF(event.getRawX(), event.getRawY()));
                } else {
                    onReset(distance > resetDistance);
                }
                return true;
            }
            default:
                return false;
        }
    }
}
