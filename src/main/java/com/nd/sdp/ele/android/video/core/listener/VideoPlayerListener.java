package com.nd.sdp.ele.android.video.core.listener;

/**
 * The player's owner, told when the user stops the player.
 */
public interface VideoPlayerListener {

    void onStop();
}
