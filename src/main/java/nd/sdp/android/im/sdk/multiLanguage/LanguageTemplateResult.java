package nd.sdp.android.im.sdk.multiLanguage;

public class LanguageTemplateResult {
    public java.util.List<nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate> getTemplateList(java.lang.String a0) { return null; }
}
