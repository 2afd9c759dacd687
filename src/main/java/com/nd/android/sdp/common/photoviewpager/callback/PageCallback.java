package com.nd.android.sdp.common.photoviewpager.callback;

import com.nd.android.sdp.common.photoviewpager.listener.DismissListener;

/**
 * A video page: told whom to notify when playback ends, and paused when swiped away.
 */
public interface PageCallback {
    void accept(DismissListener onPlayEvent);

    void pauseVideo();
}
