/*
 * Extends the upload view model with an upload-manager id, an owner uid and an in-progress flag.
 * Its setters write the inherited path, md5, dentry, size and progress fields. UploadInfoStore
 * persists it keyed by upload id and path.
 */
package nd.sdp.android.im.sdk.fileTransmit;

/** The stored record of an upload of one upload manager (uploadId), keyed by the local path. */
public class UploadInfo2 extends UploadTask {
    String uploadId;
    String uid;
    /**
     * Not saved by UploadInfoStore, so records read back start with it false.
     */
    boolean uploading;

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setPath(String path) {
        this.localPath = path;
    }

    public String getPath() {
        return localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setFileSize(long size) {
        this.size = size;
    }

    public long getFileSize() {
        return size;
    }

    public void setUploadedSize(long uploaded) {
        this.transmitSize = uploaded;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUid(long uid) {
        // Stored as text; e.g. 12345 becomes "12345".
        this.uid = String.valueOf(uid);
    }

    public String getUid() {
        return uid;
    }
}
