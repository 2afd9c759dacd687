package com.nd.sdp.im.transportlayer.enumConst;

public enum IMNetwokType {
    WIFI, UNKNOWN;
    public java.lang.String getDesc() { return null; }
}
