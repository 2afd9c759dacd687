package nd.sdp.android.im.sdk.multiLanguage;

/** The language the user reads (e.g. "zh", "en"). */
public interface LanguageProvider {
    String getLanguage();
}
