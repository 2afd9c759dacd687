package nd.sdp.android.im.core.utils;

public interface IMCoreConfig {
    static java.lang.Object logDebug(java.lang.String a0) { return null; }
    static java.lang.Object logError(java.lang.String a0, java.lang.Exception a1) { return null; }
    static java.lang.Object log(java.lang.String a0, java.lang.String a1) { return null; }
}
