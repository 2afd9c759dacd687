/*
 * Callback for switches between video, document and combined display modes.
 */
package com.nd.sdp.ele.android.video.doc.listener;

import com.nd.sdp.ele.android.video.doc.model.VideoDisplayMode;

/**
 * 显示模式的的监听
 */

public interface DisplayModeListener {

    void onDisplayModeChanged(VideoDisplayMode displayMode);
}
