package com.nd.sdp.ele.android.video.engine.model;

/**
 * What kind of playing error happened.
 */
public enum PlayErrorType {
    UNKNOWN, MEDIA_PLAYER_DEATH, IO_ERROR, UNSUPPORTED_MEDIA, UNDECODE_MEDIA, SYSTEM_ERROR, NETWORK_ERROR,
    EARLY_COMPLETE, HW_ACC_ERROR
}
