package nd.sdp.android.im.core.language;

public class DefaultLanguageResourceStore implements nd.sdp.android.im.core.language.LanguageResourceStore {
    public DefaultLanguageResourceStore() {
    }
    public DefaultLanguageResourceStore(java.lang.String a0) {
    }
}
