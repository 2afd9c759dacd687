package nd.sdp.android.im.core.utils;

public class HashUtils {
    public static java.lang.String hash(java.lang.String a0) { return null; }
}
