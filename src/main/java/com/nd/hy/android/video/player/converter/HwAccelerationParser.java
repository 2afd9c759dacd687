/*
 * Converts the integer hwAccFlag from video JSON into HwAcceleration.
 */
package com.nd.hy.android.video.player.converter;

import com.nd.sdp.ele.android.video.core.model.HwAcceleration;

/**
 * 硬件加速
 */
public class HwAccelerationParser {
    public static HwAcceleration toHwAcceleration(int hwAccFlag) {
        switch (hwAccFlag) {
            case 1:
                return HwAcceleration.HW_ACCELERATION_DECODING;
            case 2:
                return HwAcceleration.HW_ACCELERATION_FULL;
            case -1:
                return HwAcceleration.HW_ACCELERATION_AUTOMATIC;
            // Any other value, including the 0 that VideoListParser supplies when hwAccFlag is
            // missing, disables hardware acceleration.
            default:
                return HwAcceleration.HW_ACCELERATION_DISABLED;
        }
    }
}
