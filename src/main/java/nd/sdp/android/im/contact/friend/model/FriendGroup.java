/*
 * A JSON bean that maps the service's tag_id and name fields to a group id and name, skipping any
 * other fields.
 */
package nd.sdp.android.im.contact.friend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A user's group of friends (a tag). */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FriendGroup {
    /**
     * The JSON key is tag_id rather than group_id; when the key is absent, the id stays 0.
     */
    @JsonProperty("tag_id")
    private long groupId;
    @JsonProperty("name")
    private String groupName;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
