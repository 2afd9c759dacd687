package com.nd.sdp.ele.android.video.core.model;

/**
 * Hardware acceleration asked of an engine; the value is the engine's flag.
 */
public enum HwAcceleration {
    HW_ACCELERATION_AUTOMATIC(-1), HW_ACCELERATION_DISABLED(0), HW_ACCELERATION_DECODING(1), HW_ACCELERATION_FULL(2);

    private final int value;

    HwAcceleration(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
