package nd.sdp.android.im.core.policy.noDisturb;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** A page of no-disturb changes since a time, and the time of the newest. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoDisturbSimpleList {
    @JsonProperty("items")
    public List<NoDisturbSimple> entities = new ArrayList<NoDisturbSimple>();
    @JsonProperty("update_time")
    public long updateTime;
}
