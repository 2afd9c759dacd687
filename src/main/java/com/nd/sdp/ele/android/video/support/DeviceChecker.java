/*
 * Decides whether the running device should be treated as special by matching Build.DEVICE and
 * Build.MODEL against fixed lists and a "TCL" substring.
 */
package com.nd.sdp.ele.android.video.support;

import android.os.Build;

/**
 * 各种特殊机型的判断
 */
public class DeviceChecker {

    private static final String[] deviceWhitelist = {"mx3", "A788t", "EOS_lte", "hwmt7"};
    private static final String[] modelWhitelist = {"TCL S838M"};

    /**
     * 对一些特殊设备直接使用开放的系统播放器
     */
    public static boolean isSpecialDevice() {
        String device = Build.DEVICE;
        String model = Build.MODEL;

        // A listed name matches either the exact value or its lowercase form, so a device reported
        // as "MX3" still matches "mx3".
        for (String data : deviceWhitelist) {
            if (data.equals(device) || data.equals(device.toLowerCase())) {
                return true;
            }
        }


        for (String data : modelWhitelist) {
            if (data.equals(model) || data.equals(model.toLowerCase())) {
                return true;
            }
        }

        return device.contains("TCL") || model.contains("TCL");
    }
}
