package nd.sdp.android.im.core.im.helper;

public class MessageSaver {
    public static void save(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
    public static boolean needsPictureKey(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { return false; }
}
