/*
 * Like the global variant, but keeps the last accepted click time for each view id in a
 * SparseArray. Quick clicks on different views are therefore not repeats of each other. Views that
 * share an id, including views without one (View.NO_ID), share a single entry.
 */
package com.nd.android.slp.teacher.click;

import android.util.SparseArray;
import android.view.View;

import com.nd.android.slp.teacher.util.LogUtils;

public abstract class ViewRepeatClickListener extends RepeatClickListener {

    private SparseArray<Long> lastClickTimes = new SparseArray<>();

    public ViewRepeatClickListener() {
    }

    @Override
    public boolean isRepeatClick(View v) {
        boolean repeatClick = false;
        Long curClickTime = System.currentTimeMillis();
        // This is null for an id that has not had an accepted click yet, which makes its first
        // click normal.
        Long lastClickTime = lastClickTimes.get(v.getId());

        // With an interval of 500 and view 7 last accepted at 2000, a click on 7 at 2200 is a
        // repeat. A click on view 8 at 2200 is normal.
        if (lastClickTime != null && curClickTime - lastClickTime < clickInterval) {
            // 如果此次点击的时间到上次点击的间隔小于规定的间隔，则归为重复点击
            repeatClick = true;
            LogUtils.warn("OnGlobalRepeatClickListener",
                    "repeatClick From last normal click to current click interval is "
                            + (curClickTime - lastClickTime) + "ms");
        } else {
            // 当前为非重复点击，则更新上次非重复点击的时间
            lastClickTimes.put(v.getId(), curClickTime);
        }
        return repeatClick;
    }
}
