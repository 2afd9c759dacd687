/*
 * Keeps translations in two in-memory maps, one for resources and one for templates, each keyed
 * first by language and then by id. Saving files entries under their own language, lookups read
 * only the current language, and switching language keeps what was stored for the others. All
 * access is synchronized on the store.
 */
package nd.sdp.android.im.core.language;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/** Keeps translations in memory, per language. */
public class DefaultLanguageResourceStore implements LanguageResourceStore {
    /**
     * language -> (resource id -> translated value); templates below use the same shape.
     */
    private final Map<String, Map<String, String>> resources = new HashMap<String, Map<String, String>>();
    private final Map<String, Map<String, String>> templates = new HashMap<String, Map<String, String>>();
    private String language;

    public DefaultLanguageResourceStore(String language) {
        this.language = language;
    }

    /**
     * Creates and registers the inner map on first use, so even a lookup leaves an empty map for
     * that language.
     */
    private static Map<String, String> of(Map<String, Map<String, String>> all, String lan) {
        Map<String, String> m = all.get(lan);
        if (m == null) {
            m = new HashMap<String, String>();
            all.put(lan, m);
        }
        return m;
    }

    @Override
    public synchronized String getCurrentLanguage() {
        return language;
    }

    @Override
    public synchronized void switchLanguage(String language) {
        this.language = language;
    }

    @Override
    public synchronized void saveResourceInfo(List<LanguageResourceInfo> infos) {
        for (LanguageResourceInfo i : infos) {
            // An entry with no language is filed under the current one; a repeated id overwrites
            // the earlier value.
            of(resources, i.language == null ? language : i.language).put(i.id, i.value);
        }
    }

    @Override
    public synchronized Map<String, String> getResources(String[] ids) {
        Map<String, String> known = of(resources, language);
        Map<String, String> out = new HashMap<String, String>();
        // E.g. ids {"a","b"} with only "a" known gives a one-entry map; unknown ids are omitted,
        // never mapped to null.
        for (String id : ids) {
            if (known.containsKey(id)) {
                out.put(id, known.get(id));
            }
        }
        return out;
    }

    @Override
    public synchronized void saveTemplates(List<LanguageTemplate> list) {
        for (LanguageTemplate t : list) {
            of(templates, t.getLanguage() == null ? language : t.getLanguage()).put(t.getId(), t.getTemplate());
        }
    }

    @Override
    public synchronized String getTemplate(String templateId) {
        // null when the template is unknown for the current language.
        return of(templates, language).get(templateId);
    }
}
