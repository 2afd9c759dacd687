/*
 * Jackson reads the service answer into three lists of user ids. Fields missing from the JSON keep
 * their empty default lists, and unknown fields are skipped.
 */
package nd.sdp.android.im.contact.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/** Who of the invited users joined, waits for approval, or refused. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGroupInvite {
    @JsonProperty("accepted")
    private List<String> accepted = new ArrayList<String>();
    /**
     * The JSON name "pending" is mapped onto this field, so serialising gives "pending" again, not
     * the Java field name.
     */
    @JsonProperty("pending")
    private List<String> pendingApprove = new ArrayList<String>();
    @JsonProperty("rejected")
    private List<String> rejected = new ArrayList<String>();

    public List<String> getAccepted() {
        return accepted;
    }

    public List<String> getPendingApprove() {
        return pendingApprove;
    }

    public List<String> getRejected() {
        return rejected;
    }
}
