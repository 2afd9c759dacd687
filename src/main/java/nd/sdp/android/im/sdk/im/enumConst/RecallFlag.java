package nd.sdp.android.im.sdk.im.enumConst;

public enum RecallFlag {
    RECALL_NONE, RECALL_RECEIVED, RECALL_SUCCESS, RECALL_TIMEOUT, RECALL_FAILED;
    public int getValue() { return 0; }
    public static nd.sdp.android.im.sdk.im.enumConst.RecallFlag getType(int a0) { return null; }
}
