package nd.sdp.android.im.core.im.storage;

public interface IMFileConfig {
    static java.lang.Object getFile(java.lang.Object a0, java.lang.String a1, boolean a2) { return null; }
}
