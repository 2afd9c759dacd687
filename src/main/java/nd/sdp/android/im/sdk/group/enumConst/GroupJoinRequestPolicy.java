package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupJoinRequestPolicy {
    AUTOMATIC_GRANT, MANUAL_GRANT, AUTOMATIC_REJECT;
    public static nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy forValue(int a0) { return null; }
    public int getValue() { return 0; }
    public static nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy forValue(java.lang.Integer a0) { return null; }
}
