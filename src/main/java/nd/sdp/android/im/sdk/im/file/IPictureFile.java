package nd.sdp.android.im.sdk.im.file;

public interface IPictureFile extends nd.sdp.android.im.sdk.im.file.ISDPFile {
    default int getWidth() { return 0; }
    default int getHeight() { return 0; }
}
