package nd.sdp.android.im.core.orm.dao;

public class MessageDao2 {
    public static void updateRecallFlag(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0, java.lang.String a1, boolean a2) { }
    public static java.lang.String needsJpgExtension(java.lang.String a0) { return null; }
    public static boolean isVideo(java.lang.String a0) { return false; }
}
