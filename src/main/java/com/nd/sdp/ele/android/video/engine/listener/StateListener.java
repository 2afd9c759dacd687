/*
 * Callback contract for a video state change, delivered with an integer code and untyped data.
 */
package com.nd.sdp.ele.android.video.engine.listener;

import com.nd.sdp.ele.android.video.engine.model.VideoState;

public interface StateListener {

    void onStateChanged(VideoState state, int code, Object data);

}
