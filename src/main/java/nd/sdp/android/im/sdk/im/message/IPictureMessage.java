package nd.sdp.android.im.sdk.im.message;

public interface IPictureMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default nd.sdp.android.im.sdk.im.file.ISDPFile getOriPicture() { return null; }
}
