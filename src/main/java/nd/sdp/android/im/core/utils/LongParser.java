package nd.sdp.android.im.core.utils;

/** Lenient parsing of ids: 0 for anything that is not a number. */
public class LongParser {
    public static long parse(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String s) {
        return parse(s);
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }
}
