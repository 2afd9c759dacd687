package nd.sdp.android.im.sdk.im.message;

public interface IStreamMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default java.lang.String getType() { return null; }
    default java.lang.Object getFileName() { return null; }
}
