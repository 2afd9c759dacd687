package nd.sdp.android.im.core.im.saver;

public class MessageSaver {
    public static void saveMessage(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
}
