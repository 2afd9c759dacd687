package nd.sdp.android.im.sdk.multiLanguage;

public class LanguageResourceInfo {
}
