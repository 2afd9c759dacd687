package nd.sdp.android.im.core.language;

/** A message header that carries multi-language data: its name (key) and value. */
public class LanguageHeader {
    protected String key;
    protected String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
