/*
 * A JSON bean for a group notice's content and time, read-only once Jackson fills it; other JSON
 * fields are ignored.
 */
package nd.sdp.android.im.contact.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A group's posted notice. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupNotice {
    @JsonProperty("content")
    private String content;
    @JsonProperty("time")
    private long time;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
