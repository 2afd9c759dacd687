/*
 * Holds the follower count of an official account.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountFollowInfo implements Serializable {
    /**
     * -1 marks "not sent". A count of 0 is still valid, since isValid needs only followNum >= 0.
     */
    @JsonProperty("follow_num")
    private long followNum = -1;

    public boolean isValid() {
        return followNum >= 0;
    }

    public long getFollowNum() {
        return followNum;
    }
}
