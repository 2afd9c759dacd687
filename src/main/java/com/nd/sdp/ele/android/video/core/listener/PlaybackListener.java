package com.nd.sdp.ele.android.video.core.listener;

/**
 * Marks a plugin that shows the playback itself (the video view).
 */
public interface PlaybackListener {
}
