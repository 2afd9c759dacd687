package nd.sdp.android.im.contact.group.groupFile;

import nd.sdp.android.im.sdk.fileTransmit.FileSession;

/** The content-service session for a group's shared files. */
public class GroupFileSession extends FileSession {
    public GroupFileSession(String sessionId, String path, long expireAt) {
        super(sessionId, path, expireAt);
    }
}
