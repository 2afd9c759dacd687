package nd.sdp.android.im.core.utils;

public class ErrorReporter {
    public static java.lang.Object report(java.lang.Throwable a0) { return null; }
    public static java.lang.Object report(java.lang.Exception a0) { return null; }
}
