package com.nd.sdp.im.transportlayer.enumConst;

public enum IMConnectionLayerStatus {
    Disconnected, Connected, Connecting;
    public int getValue() { return 0; }
    public static nd.sdp.android.im.sdk.im.enumConst.MessageEntity getType(int a0) { return null; }
}
