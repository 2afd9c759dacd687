package com.nd.sdp.im.transportlayer.enumConst;

/** Network type reported in the login info. */
public enum IMNetwokType {
    WIFI("wifi"), MOBILE_2G("2g"), MOBILE_3G("3g"), MOBILE_4G("4g"), UNKNOWN("unknown");

    private final String desc;

    IMNetwokType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
