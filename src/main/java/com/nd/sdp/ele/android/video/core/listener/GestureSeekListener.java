package com.nd.sdp.ele.android.video.core.listener;

/**
 * Told when the user starts and ends acting on the tool bar, and when the tool bar shows or hides.
 */
public interface GestureSeekListener {

    void onToolBarActionStart();

    void onToolBarStateChanged(boolean visible);

    void onToolBarActionEnd();
}
