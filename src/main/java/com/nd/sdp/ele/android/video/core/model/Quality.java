package com.nd.sdp.ele.android.video.core.model;

/**
 * Video quality; the platform codes it 0 (HD) to 4 (Low).
 */
public enum Quality {
    HD, SD, Standard, Smooth, Low;

    /** The quality of a platform code; an unknown code is Standard. */
    public static Quality map(int code) {
        return code >= 0 && code < values().length ? values()[code] : Standard;
    }
}
