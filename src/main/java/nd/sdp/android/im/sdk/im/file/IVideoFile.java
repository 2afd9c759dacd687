package nd.sdp.android.im.sdk.im.file;

public interface IVideoFile extends nd.sdp.android.im.sdk.im.file.ISDPFile {
}
