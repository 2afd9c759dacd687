/*
 * A click listener that sends each click to either onNormalClick or onRepeatClick, based on the
 * subclass's isRepeatClick. The interval defaults to 500 ms unless the constructor is given one.
 * Repeat clicks are silently dropped unless onRepeatClick is overridden.
 */
package com.nd.android.slp.teacher.click;

import android.view.View;

import com.nd.android.slp.teacher.util.LogUtils;

public abstract class RepeatClickListener implements View.OnClickListener {
    private final int defaultInterval = 500;
    protected int clickInterval = defaultInterval;

    public RepeatClickListener() {
    }

    public RepeatClickListener(int clickRepeatInterval) {
        clickInterval = clickRepeatInterval;
    }

    /**
     * Because this is final, every click passes through exactly one isRepeatClick call before
     * reaching one of the two handlers.
     */
    @Override
    public final void onClick(View v) {
        if (isRepeatClick(v)) {
            LogUtils.debug("ARepeatClickListener", "onRepeatClick");
            onRepeatClick(v);
        } else {
            LogUtils.debug("ARepeatClickListener", "onNormalClick");
            onNormalClick(v);
        }
    }

    /**
     * Implementations record the last accepted time here, so this is called only once per click,
     * from onClick.
     */
    public abstract boolean isRepeatClick(View v);

    public void onRepeatClick(View v) {}

    public abstract void onNormalClick(View v);
}
