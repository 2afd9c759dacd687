package nd.sdp.android.im.sdk.fileTransmit;

public class UploadInfo2 {
    public void setUploadId(java.lang.String a0) { }
    public void setPath(java.lang.String a0) { }
    public void setMd5(java.lang.String a0) { }
    public java.lang.String getMd5() { return null; }
    public void setUploading(boolean a0) { }
    public int getFileSize() { return 0; }
    public long setUploadedSize(long a0) { return 0; }
    public void setFileSize(long a0) { }
    public void setUploadedSize(int a0) { }
    public boolean isUploading() { return false; }
    public long getUid() { return 0; }
    public java.lang.String getPath() { return null; }
}
