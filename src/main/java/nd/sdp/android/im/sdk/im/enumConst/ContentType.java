package nd.sdp.android.im.sdk.im.enumConst;

public enum ContentType {
    FILE, AUDIO, PICTURE, ARTICLE, BOX, RICH, STREAM, SYSTEM, SYSTEM_P2P, TEXT, VIDEO, LINK, CONTROL, SMILEY, UNKNOWN;
    public static nd.sdp.android.im.sdk.im.enumConst.ContentType getTypeByString(java.lang.String a0) { return null; }
    public int getValue() { return 0; }
    public java.lang.String getStringValue() { return null; }
}
