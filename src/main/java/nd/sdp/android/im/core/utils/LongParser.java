package nd.sdp.android.im.core.utils;

public class LongParser {
    public static long parse(java.lang.String a0) { return 0; }
    public static nd.sdp.android.im.sdk.group.Group parseLong(java.lang.String a0) { return null; }
    public static boolean isNumeric(java.lang.String a0) { return false; }
}
