package nd.sdp.android.im.sdk.im.message;

public interface IVideoMessage extends nd.sdp.android.im.sdk.im.message.IStreamMessage {
    default nd.sdp.android.im.sdk.im.file.ISDPFile getVideoFile() { return null; }
    default nd.sdp.android.im.sdk.im.file.IPictureFile getThumb() { return null; }
}
