/*
 * Exposes the engine type and an integer track state, which VideoStateFlags.containsVideo tests
 * bitwise.
 */
package com.nd.sdp.ele.android.video.engine.playback;

import com.nd.sdp.ele.android.video.engine.model.EngineType;

public interface EngineStatus {

    EngineType getEngineType();

    int getTrackState();

}
