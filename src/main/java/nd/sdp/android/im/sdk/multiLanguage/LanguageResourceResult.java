/*
 * Holds every resource received and, after parse, the entries for one language as both a list and
 * an id-to-text map. A null input becomes an empty list.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Resources as the language service answered them; parse picks one language. */
public class LanguageResourceResult {
    private final List<LanguageResourceInfo> all;
    private List<LanguageResourceInfo> resourceInfoList;
    private Map<String, String> resourceMap;

    public LanguageResourceResult(List<LanguageResourceInfo> all) {
        this.all = all == null ? new ArrayList<LanguageResourceInfo>() : all;
    }

    /**
     * Each call rebuilds both results. A null language keeps every entry. For a repeated id, the
     * later entry's text wins in the map, while the list keeps both entries.
     */
    public void parse(String language) {
        resourceInfoList = new ArrayList<LanguageResourceInfo>();
        resourceMap = new HashMap<String, String>();
        for (LanguageResourceInfo i : all) {
            if (language == null || language.equals(i.language)) {
                resourceInfoList.add(i);
                resourceMap.put(i.id, i.value);
            }
        }
    }

    /**
     * Both getters return null until parse has run.
     */
    public List<LanguageResourceInfo> getResourceInfoList() {
        return resourceInfoList;
    }

    public Map<String, String> getResourceMap() {
        return resourceMap;
    }
}
