package nd.sdp.android.im.core.utils;

public class CollectionUtils {
    public static java.lang.String isEmpty(java.util.List<nd.sdp.android.im.sdk.fileTransmit.UploadInfo2> a0) { return null; }
    public static boolean isEmpty(java.util.List<com.nd.sdp.core.aidl.ConvReadCursor> a0) { return false; }
}
