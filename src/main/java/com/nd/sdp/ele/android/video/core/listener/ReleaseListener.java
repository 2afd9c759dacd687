package com.nd.sdp.ele.android.video.core.listener;

/**
 * Told on the main thread when a player has released all its resources.
 */
public interface ReleaseListener {

    void onReleased();
}
