package nd.sdp.android.im.core.language;

public interface LanguageResourceStore {
    default void saveResourceInfo(java.util.List<nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo> a0) { }
    default java.util.Map<java.lang.String,java.lang.String> getResources(java.lang.String[] a0) { return null; }
    default void saveTemplates(java.util.List<nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate> a0) { }
    default java.lang.String getTemplate(java.lang.String a0) { return null; }
    default java.lang.Object getCurrentLanguage() { return null; }
    default java.lang.Object switchLanguage(java.lang.String a0) { return null; }
}
