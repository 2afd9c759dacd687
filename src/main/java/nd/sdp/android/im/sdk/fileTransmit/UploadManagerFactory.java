package nd.sdp.android.im.sdk.fileTransmit;

public class UploadManagerFactory {
    public static final nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory INSTANCE = new nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory();
    public void init(java.lang.Object a0) { }
    public nd.sdp.android.im.sdk.fileTransmit.FileUploadManager getUploadManager(java.lang.String a0) { return null; }
}
