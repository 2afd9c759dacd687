package nd.sdp.android.im.core.language;

public class DefaultLanguageResourceApi implements nd.sdp.android.im.core.language.LanguageResourceApi {
}
