package nd.sdp.android.im.sdk.multiLanguage.impl;

/** Fills "${param}" with the message's parameters. */
public class ParamReplacer extends PlaceholderReplacer {
    public ParamReplacer() {
        super("${", "}");
    }
}
