package nd.sdp.android.im.sdk.multiLanguage.impl;

/** Fills "#{resourceId}" with translated resources. */
public class ResourceReplacer extends PlaceholderReplacer {
    public ResourceReplacer() {
        super("#{", "}");
    }
}
