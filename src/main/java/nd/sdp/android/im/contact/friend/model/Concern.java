/*
 * A JSON bean for a followed uri and its shake value; unknown JSON fields are ignored.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A user the current user follows (a "concern"), with its shake setting. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Concern {
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("shake")
    private int shake;

    /**
     * The no-argument constructor lets Jackson create the object before it fills the fields; shake
     * stays 0 until it is set.
     */
    public Concern() {
    }

    public Concern(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public int getShake() {
        return shake;
    }

    public void setShake(int shake) {
        this.shake = shake;
    }
}
