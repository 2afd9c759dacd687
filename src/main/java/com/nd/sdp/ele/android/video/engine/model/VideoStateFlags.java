package com.nd.sdp.ele.android.video.engine.model;

public class VideoStateFlags {

    /**
     * True for zero or any value with bit 1 (value 2) set, for example 2, 3 or 6.
     */
    public static boolean isFlagSet(int state) {
        return ((state == 0) || ((state & 0b10) > 0));
    }
}
