package nd.sdp.android.im.sdk.fileTransmit;

public interface UploadListener {
    default void onSuccess(com.nd.smartcan.content.model.Dentry a0, java.lang.String a1) { }
    default long onProgress(java.lang.String a0, long a1, long a2) { return 0; }
    default void onFail(java.lang.String a0, java.lang.Exception a1) { }
    default void onSuccess(com.nd.smartcan.content.model.Dentry a0, String a1) { }
    default void onFail(String a0, Exception a1) { }
    default void onProgress(String a0, long a1, long a2) { }
}
