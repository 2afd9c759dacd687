package nd.sdp.android.im.sdk.fileTransmit;

/** An upload being tracked (see FileUploadManager.getInfo). */
public class UploadTask extends UploadInfo {
}
