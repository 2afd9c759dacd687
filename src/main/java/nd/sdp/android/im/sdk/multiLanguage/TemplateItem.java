/*
 * Carries the Language-Template header, whose value is the template id used for lookups.
 */
package nd.sdp.android.im.sdk.multiLanguage;

/**
 * @description: 多语种模版
 */
public class TemplateItem extends nd.sdp.android.im.core.language.LanguageHeader {

    public TemplateItem() {
        key = "Language-Template";
    }

    public String getTemplate() {
        return value;
    }
}
