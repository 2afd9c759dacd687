package com.nd.sdp.ele.android.video.engine.model;

public class VideoStateFlags {

    /**
     * True for zero (unknown) or any track state with bit 1 (value 2, a video track) set, for
     * example 2, 3 or 6.
     */
    public static boolean containsVideo(int trackState) {
        return ((trackState == 0) || ((trackState & 0b10) > 0));
    }
}
