package nd.sdp.android.im.sdk.fileTransmit;

/** What the UI shows of an upload: the local file, its dentry once uploaded, and the progress. */
public class UploadInfo {
    protected String localPath;
    protected String dentryId;
    protected String md5;
    protected long size;
    protected long transmitSize;

    public String getLocalPath() {
        return localPath;
    }

    public String getDentryId() {
        return dentryId;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public long getTotalSize() {
        return size;
    }

    public long getTransmitSize() {
        return transmitSize;
    }

    public long getCurrentSize() {
        return transmitSize;
    }
}
