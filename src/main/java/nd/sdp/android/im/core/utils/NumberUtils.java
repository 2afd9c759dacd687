package nd.sdp.android.im.core.utils;

/** Number conversion of ids. */
public class NumberUtils {
    /** 0 when the text is not a number. */
    public static long toLong(String s) {
        return LongParser.parse(s);
    }
}
