package nd.sdp.android.im.core.im.messageImpl;

public class FileMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl implements nd.sdp.android.im.sdk.im.message.IFileMessage {
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage newInstance(java.lang.String a0) { return null; }
}
