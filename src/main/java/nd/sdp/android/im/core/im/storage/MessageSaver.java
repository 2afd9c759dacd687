package nd.sdp.android.im.core.im.storage;

public class MessageSaver {
    public static boolean needUpdateDb(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { return false; }
    public static void saveRecalled(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
    public static void saveMessage(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
}
