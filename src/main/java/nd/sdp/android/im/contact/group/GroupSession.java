package nd.sdp.android.im.contact.group;

import nd.sdp.android.im.sdk.fileTransmit.TransmitSession;

/** The upload session of a group; group files go under the group's own directory. */
public class GroupSession extends TransmitSession {
    private final String groupPath;

    public GroupSession(String sessionId, String path, long expireAt, String groupPath) {
        super(sessionId, path, expireAt);
        this.groupPath = groupPath;
    }

    public String getGroupPath() {
        return groupPath;
    }
}
