/*
 * Keeps all templates received, or an empty list for null, and filters them by language on demand.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import java.util.ArrayList;
import java.util.List;

/** Templates as the language service answered them. */
public class LanguageTemplateResult {
    private final List<LanguageTemplate> all;

    public LanguageTemplateResult(List<LanguageTemplate> all) {
        this.all = all == null ? new ArrayList<LanguageTemplate>() : all;
    }

    /**
     * Builds a new list on each call. A null language returns every template; an unmatched
     * language returns an empty list.
     */
    public List<LanguageTemplate> getTemplateList(String language) {
        List<LanguageTemplate> out = new ArrayList<LanguageTemplate>();
        for (LanguageTemplate t : all) {
            if (language == null || language.equals(t.getLanguage())) {
                out.add(t);
            }
        }
        return out;
    }
}
