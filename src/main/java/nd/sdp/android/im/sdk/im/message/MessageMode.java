package nd.sdp.android.im.sdk.im.message;

public class MessageMode {
    public nd.sdp.android.im.sdk.im.message.ISDPMessage createVideoMessage(java.lang.String a0, java.lang.String a1) { return null; }
    public nd.sdp.android.im.sdk.im.message.ISDPMessage createOriginalImageMessage(java.lang.String a0) { return null; }
    public nd.sdp.android.im.sdk.im.message.ISDPMessage createImageMessage(java.lang.String a0, boolean a1) { return null; }
}
