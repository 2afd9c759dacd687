package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMessageConfig {
    ;
    public static nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig getGroupMessageConfigByValue(int a0) { return null; }
}
