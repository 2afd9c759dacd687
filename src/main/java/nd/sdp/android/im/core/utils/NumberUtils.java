package nd.sdp.android.im.core.utils;

public class NumberUtils {
    public static java.lang.Object toLong(java.lang.String a0) { return null; }
}
