package nd.sdp.android.im.sdk.im.file;

public interface IAudioFile extends nd.sdp.android.im.sdk.im.file.ISDPFile {
}
