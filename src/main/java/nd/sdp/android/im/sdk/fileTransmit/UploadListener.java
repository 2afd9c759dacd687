package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.smartcan.content.model.Dentry;

/** Told how an upload of a local file (by path) goes. */
public interface UploadListener {
    void onSuccess(Dentry dentry, String path);

    void onFail(String path, Exception e);

    void onProgress(String path, long now, long total);
}
