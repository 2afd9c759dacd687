package nd.sdp.android.im.core.language;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

/** The language service: translated resources and message templates by id. */
public interface LanguageResourceApi {
    void setUrl(String url);

    LanguageResourceResult queryResources(String[] ids) throws ResourceException;

    LanguageTemplateResult queryTemplates(String[] ids) throws ResourceException;
}
