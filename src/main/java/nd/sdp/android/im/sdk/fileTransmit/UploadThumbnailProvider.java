package nd.sdp.android.im.sdk.fileTransmit;

public class UploadThumbnailProvider {
    public java.io.File createThumbnail(android.content.Context a0, String a1, String a2) { return null; }
}
