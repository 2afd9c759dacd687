/*
 * Counts a click as a repeat when it comes less than clickInterval milliseconds after the last
 * accepted click. One timestamp is shared by every view this listener instance is attached to. A
 * quick click on a second view therefore counts as a repeat of the first view's click.
 */
package com.nd.android.slp.teacher.click;

import android.view.View;

import com.nd.android.slp.teacher.util.LogUtils;

public abstract class GlobalRepeatClickListener extends RepeatClickListener {

    /**
     * Starting at 0 means the first click is always normal, because the current time minus 0 is
     * far larger than any interval.
     */
    private long lastClickTime = 0;

    public GlobalRepeatClickListener() {
    }

    @Override
    public boolean isRepeatClick(View v) {

        boolean repeatClick = false;
        long curClickTime = System.currentTimeMillis();

        // With an interval of 500 and a click accepted at 1000, a click at 1300 is a repeat (300 <
        // 500). lastClickTime stays 1000, so a click at 1550 is normal, and repeats never extend
        // the window.
        if (curClickTime - lastClickTime < clickInterval) {
            // 如果此次点击的时间到上次点击的间隔小于规定的间隔，则归为重复点击
            repeatClick = true;
            LogUtils.warn("OnGlobalRepeatClickListener",
                    "repeatClick From last normal click to current click interval is "
                            + (curClickTime - lastClickTime) + "ms");
        } else {
            // 当前为非重复点击，则更新上次非重复点击的时间
            lastClickTime = curClickTime;
        }
        return repeatClick;
    }
}
