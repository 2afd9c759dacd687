package nd.sdp.android.im.sdk.im.enumConst;

public enum EntityGroupType {
    GROUP, P2P, CNF;
    public java.lang.String getTypeString() { return null; }
    public int getValue() { return 0; }
    public static nd.sdp.android.im.sdk.im.enumConst.EntityGroupType getType(nd.sdp.android.im.sdk.im.enumConst.MessageEntity a0) { return null; }
}
