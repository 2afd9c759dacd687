package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupTag {
    DEPARTMENT, GROUP;
    public static nd.sdp.android.im.sdk.group.enumConst.GroupTag getTag(int a0) { return null; }
    public int getValue() { return 0; }
}
