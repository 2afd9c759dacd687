package nd.sdp.android.im.core.im.file;

public interface IMFileConfig {
    static java.io.File getDownloadFile(android.content.Context a0, java.lang.String a1, boolean a2) { return null; }
    static java.io.File getShareFile(com.nd.module_im.group.activity.QrCodeShowActivity a0, java.lang.String a1, boolean a2) { return null; }
    static java.io.File getSaveFile(com.nd.module_im.group.activity.QrCodeShowActivity a0, java.lang.String a1, boolean a2) { return null; }
    static java.io.File getTempFile(android.content.Context a0, java.lang.String a1, boolean a2) { return null; }
    static java.lang.String getAudioParentPathInSDCardCache(android.content.Context a0, java.lang.String a1) { return null; }
    static java.lang.Object getFile(java.lang.Object a0, java.lang.String a1, boolean a2) { return null; }
}
