package nd.sdp.android.im.core.language;

public class DefaultLanguageResourceStore {
    public DefaultLanguageResourceStore() {
    }
    public DefaultLanguageResourceStore(java.lang.String a0) {
    }
}
