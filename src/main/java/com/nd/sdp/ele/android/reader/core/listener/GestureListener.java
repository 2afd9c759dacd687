/*
 * Receives the MotionEvent of a single tap-up gesture.
 */
package com.nd.sdp.ele.android.reader.core.listener;

import android.view.MotionEvent;

/**
 * 手势监听
 */

public interface GestureListener {

    void onGestureSingleTapUp(MotionEvent motionEvent);
}
