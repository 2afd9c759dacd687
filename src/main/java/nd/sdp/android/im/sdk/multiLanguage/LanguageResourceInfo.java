/*
 * Jackson binds the JSON keys id, lan and value to these fields and skips any other keys.
 */
package nd.sdp.android.im.sdk.multiLanguage;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** One translated resource: id, language, text. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LanguageResourceInfo {
    @JsonProperty("id")
    public String id;
    @JsonProperty("lan")
    public String language;
    @JsonProperty("value")
    public String value;
}
