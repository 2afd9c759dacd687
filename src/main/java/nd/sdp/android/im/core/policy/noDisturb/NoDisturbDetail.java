/*
 * Holds one conversation's no-disturb record as Jackson reads it from the service's JSON, ignoring
 * unknown keys; getSimple narrows it to the id and flag pair that change lists use.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** The no-disturb state of one conversation as the service stored it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbDetail {
    @JsonProperty("convid")
    private String convid;
    @JsonProperty("no_disturb")
    private int noDisturb;
    @JsonProperty("update_time")
    private long updateTime;
    @JsonProperty("uri")
    private String uri;

    /**
     * Builds a new NoDisturbSimple on each call, copying only convid and the 1/0 flag; update time
     * and uri are dropped.
     */
    public NoDisturbSimple getSimple() {
        NoDisturbSimple s = new NoDisturbSimple();
        s.convid = convid;
        s.no_disturb = noDisturb;
        return s;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUri() {
        return uri;
    }
}
