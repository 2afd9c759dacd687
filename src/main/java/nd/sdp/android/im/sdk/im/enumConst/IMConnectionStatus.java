package nd.sdp.android.im.sdk.im.enumConst;

public enum IMConnectionStatus {
    ;
    public int getValue() { return 0; }
    public static nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus translateStatus(com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus a0) { return null; }
}
