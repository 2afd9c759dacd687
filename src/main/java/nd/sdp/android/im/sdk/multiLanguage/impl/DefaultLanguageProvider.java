/*
 * Reports the default locale's language code, such as "en", read anew on each call.
 */
package nd.sdp.android.im.sdk.multiLanguage.impl;

import java.util.Locale;

import nd.sdp.android.im.sdk.multiLanguage.LanguageProvider;

/** The device's language. */
public class DefaultLanguageProvider implements LanguageProvider {
    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
