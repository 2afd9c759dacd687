package nd.sdp.android.im.sdk.im.file;

public interface ISDPFile {
    default java.lang.String getUrl() { return null; }
    default java.lang.String getPath() { return null; }
    default java.io.File getTransmitFile() { return null; }
    default java.lang.String getMd5() { return null; }
    default java.lang.String getLocalPath() { return null; }
    default long getFilesize() { return 0; }
    default java.lang.String getName() { return null; }
    default java.lang.String getMimeType() { return null; }
    default float getDuration() { return 0; }
    default long getTransmitBytes() { return 0; }
    default double getTransmitProgress() { return 0; }
    default void download() { }
}
