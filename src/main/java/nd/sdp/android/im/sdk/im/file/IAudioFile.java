package nd.sdp.android.im.sdk.im.file;

public interface IAudioFile extends ISDPFile {
    /** Length in milliseconds. */
    float getDuration();
}
