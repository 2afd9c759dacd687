package com.nd.sdp.ele.android.video.core.listener;

import com.nd.sdp.ele.android.video.core.model.Video;

/**
 * Told when a video is tried again (after an error) from a time.
 */
public interface TryPlayListener {

    void onTryPlay(Video video, long time, boolean valid);
}
