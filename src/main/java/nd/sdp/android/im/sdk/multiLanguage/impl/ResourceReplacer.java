package nd.sdp.android.im.sdk.multiLanguage.impl;

/** Fills "#resourceId#" (digits, as LanguageParameter finds them in the parameters) with translated resources. */
public class ResourceReplacer extends PlaceholderReplacer {
    public ResourceReplacer() {
        super("#", "#", "\\d+");
    }
}
