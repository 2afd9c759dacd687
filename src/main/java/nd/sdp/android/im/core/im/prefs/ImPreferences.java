package nd.sdp.android.im.core.im.prefs;

public class ImPreferences {
    public static long getLong(java.lang.String a0) { return 0; }
    public static void putLong(java.lang.String a0, long a1) { }
}
