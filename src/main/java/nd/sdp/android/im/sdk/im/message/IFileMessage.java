package nd.sdp.android.im.sdk.im.message;

public interface IFileMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default nd.sdp.android.im.sdk.im.file.ISDPFile getFile() { return null; }
}
