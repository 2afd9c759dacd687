package nd.sdp.android.im.sdk.multiLanguage;

import java.util.Map;

/** Fills the placeholders of a template from a map. */
public interface Replacer {
    CharSequence replace(CharSequence template, Map<String, String> values);
}
