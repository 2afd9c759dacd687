/*
 * Merges run requests for a view: while one run is queued, further requestRun calls do nothing.
 * The action runs once on the next animation frame on Jelly Bean and later, or through the view's
 * message queue on older versions. The pending flag is cleared just before the action runs, so the
 * action may request again.
 */
package com.nd.sdp.ele.android.reader.pdf.widget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ThrottledRunner {

    protected final View view;
    protected final Runnable action;
    protected boolean pending;

    public ThrottledRunner(View view, Runnable action) {
        this.view = view;
        this.action = action;
        pending = false;
    }

    @SuppressLint("NewApi")
    public void requestRun() {
        if (pending) {
            return;
        }

        pending = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    pending = false;
                    action.run();
                }
            });
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    pending = false;
                    action.run();
                }
            });
        }
    }
}
