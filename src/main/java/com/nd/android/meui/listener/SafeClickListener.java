/*
 * Ignores clicks that come within 300 ms of the last accepted one; ignored clicks don't reset the
 * timer, and the first click always passes.
 */
package com.nd.android.meui.listener;

import android.view.View;

/**
 * 防止重复点击抽象类
 *
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 300L) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    /**
     * 单击事件真正的处理
     */
    protected abstract void onSafeClick(View v);
}
