package nd.sdp.android.im.sdk.im.enumConst;

public enum MessageOrigin {
    ONLINE, COMPLETE, OFFLINE;
}
