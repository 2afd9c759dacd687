package nd.sdp.android.im.sdk.im.file;

public interface IVideoFile extends ISDPFile {
    /** Length in milliseconds. */
    int getDuration();
}
