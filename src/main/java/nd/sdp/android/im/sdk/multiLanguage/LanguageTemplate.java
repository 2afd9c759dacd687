package nd.sdp.android.im.sdk.multiLanguage;

public class LanguageTemplate {
    public java.lang.String getTemplate() { return null; }
}
