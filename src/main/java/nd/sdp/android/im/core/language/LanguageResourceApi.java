package nd.sdp.android.im.core.language;

public interface LanguageResourceApi {
    default nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult queryResources(java.lang.String[] a0) { return null; }
    default nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult queryTemplates(java.lang.String[] a0) { return null; }
    default void setUrl(java.lang.String a0) { }
}
