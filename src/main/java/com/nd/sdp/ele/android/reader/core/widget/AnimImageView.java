/*
 * ImageView that drives an AnimationDrawable. It keeps the drawable when one is found in a
 * constructor or set through setImageDrawable, starts it from onDraw, and uses visibility changes
 * to record whether it was running. onDraw and setVisibility share the wasAnimating flag, so the
 * view must be hidden through setVisibility for that state to be recorded.
 */
package com.nd.sdp.ele.android.reader.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AnimImageView extends ImageView {

    /**
     * Null until an AnimationDrawable is seen, and while null the start and stop steps do nothing.
     */
    AnimationDrawable animationDrawable;
    /**
     * Written only when the view is hidden, and holds whether the animation was running at that
     * moment.
     */
    boolean wasAnimating = false;
    /**
     * While true, onDraw starts a stopped animation on each draw whatever wasAnimating holds.
     */
    boolean autoStart = true;
    public AnimImageView(Context context) {
        super(context);
        if(getDrawable() != null && getDrawable() instanceof  AnimationDrawable) {
            animationDrawable = ((AnimationDrawable) (getDrawable()));
        }

    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(getDrawable() != null && getDrawable() instanceof  AnimationDrawable) {
            animationDrawable = ((AnimationDrawable) (getDrawable()));
        }
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(getDrawable() != null && getDrawable() instanceof  AnimationDrawable) {
            animationDrawable = ((AnimationDrawable) (getDrawable()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Start the animation on draw if it was running before or should start automatically.
        if (animationDrawable != null && (wasAnimating || autoStart) && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if(drawable instanceof AnimationDrawable) {
            animationDrawable = ((AnimationDrawable)drawable);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Remember whether the animation was running before hiding; on showing again, stop it if it wasn't
        if (visibility != VISIBLE) {
            wasAnimating = animationDrawable != null ? animationDrawable.isRunning() : false;
        }

        super.setVisibility(visibility);

        // The stop comes after the superclass call; with autoStart true, the next draw starts the
        // animation again.
        if (visibility == VISIBLE && !wasAnimating) {
            stopAnimation();
        }
    }

    public void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }
}
