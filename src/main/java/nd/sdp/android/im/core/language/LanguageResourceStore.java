package nd.sdp.android.im.core.language;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

/** Translations fetched before, for one language at a time. */
public interface LanguageResourceStore {
    String getCurrentLanguage();

    void switchLanguage(String language);

    void saveResourceInfo(List<LanguageResourceInfo> infos);

    /** The known translations of the ids (missing ids are absent). */
    Map<String, String> getResources(String[] ids);

    void saveTemplates(List<LanguageTemplate> templates);

    String getTemplate(String templateId);
}
