package nd.sdp.android.im.sdk.fileTransmit;

public class UploadInfo {
    public java.lang.String getLocalPath() { return null; }
    public java.lang.String getDentryId() { return null; }
    public java.lang.String getMd5() { return null; }
    public long getSize() { return 0; }
    public long getTransmitSize() { return 0; }
    public long getCurrentSize() { return 0; }
    public long getTotalSize() { return 0; }
}
