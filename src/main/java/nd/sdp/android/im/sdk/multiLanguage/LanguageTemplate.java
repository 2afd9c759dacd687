/*
 * Read-only record that Jackson fills from the keys id, lan and template, skipping other keys.
 * There are no setters, so Jackson writes the private fields directly.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One translated message template: id, language, text with placeholders. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageTemplate {
    @JsonProperty("id")
    private String id;
    @JsonProperty("lan")
    private String language;
    @JsonProperty("template")
    private String template;

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getTemplate() {
        return template;
    }
}
