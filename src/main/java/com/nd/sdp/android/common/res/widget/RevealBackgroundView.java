/*
 * Paints a white circle that grows from a given point until it covers the view, then fills the
 * whole view. startReveal animates the radius through setCurrentRadius and moves the state from 1
 * to 2 when the animation ends, while fillBackground jumps straight to 2; a registered listener
 * hears each change of state.
 */
package com.nd.sdp.android.common.res.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 从点击位置以圆形展开并最终铺满的背景
 *
 */
public class RevealBackgroundView extends View {
    private static final Interpolator interpolator = new AccelerateInterpolator();

    // 0: 未开始, 1: 展开中, 2: 已铺满
    private int state = 0;
    private Paint paint;
    private int radius;
    private int centerX;
    private int centerY;
    ObjectAnimator revealAnimator;
    private OnStateChangeListener stateListener;

    public RevealBackgroundView(Context context) {
        super(context);
        initPaint();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    /**
     * The array needs x at index 0 and y at index 1; they are used directly as drawing
     * coordinates.
     */
    public void startReveal(int[] tapLocationOnScreen) {
        setState(1);
        centerX = tapLocationOnScreen[0];
        centerY = tapLocationOnScreen[1];
        // ObjectAnimator finds setCurrentRadius by the name "currentRadius", so that setter must
        // keep its name and stay public. Ending at width plus height exceeds the diagonal, so the
        // circle covers the view from any center inside it; it runs 200 ms and speeds up toward
        // the end.
        revealAnimator = ObjectAnimator.ofInt(this, "currentRadius", 0, getWidth() + getHeight()).setDuration(200);
        revealAnimator.setInterpolator(interpolator);
        revealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(2);
            }
        });
        revealAnimator.start();
    }

    public void fillBackground() {
        setState(2);
        invalidate();
    }

    /**
     * Before state 2 the circle at the current radius is drawn; state 2 fills the whole view
     * whatever the radius.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 2) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    /**
     * A call with the current state notifies nobody, so the listener hears each transition once.
     */
    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.stateListener = onStateChangeListener;
    }

    /**
     * Each animation frame passes the new radius here and requests a redraw.
     */
    public void setCurrentRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }
}
