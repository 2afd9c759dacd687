package com.nd.sdp.ele.android.video.engine.model;

/**
 * The kind of playing engine: the system MediaPlayer (ORIGINAL) or VLC (old and new builds).
 */
public enum EngineType {
    ORIGINAL, VLC, VLC_NEW, UNKNOWN
}
