package nd.sdp.android.im.sdk.multiLanguage;

public class LanguageProvider {
    public java.lang.String getLanguage() { return null; }
}
