/*
 * Caches one file session per group id and asks the group service for a new one when none is
 * cached or the cached one has expired.
 */
package nd.sdp.android.im.contact.group;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.group.groupFile.GroupFileSession;
import nd.sdp.android.im.core.utils.ImRest;

/** Hands out (and caches until expiry) the upload session of a group's files. */
public final class GroupFileSessionManager {
    private static final GroupFileSessionManager INSTANCE = new GroupFileSessionManager();
    private final Map<Long, GroupFileSession> sessions = new HashMap<Long, GroupFileSession>();

    private GroupFileSessionManager() {
    }

    public static GroupFileSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The REST call runs while the lock is held, so callers for any group wait behind a slow
     * fetch.
     */
    public synchronized GroupFileSession getSession(long gid) throws java.io.IOException {
        GroupFileSession s = sessions.get(gid);
        // An expired session is replaced under the same key, so the map holds at most one session
        // per group.
        if (s == null || s.isExpired()) {
            JsonNode n = ImRest.get("/v0.1/groups/" + gid + "/file_session");
            // path() turns a missing field into Jackson's default text or 0 rather than throwing,
            // so a partial reply still builds a session.
            s = new GroupFileSession(n.path("session").asText(), n.path("path").asText(), n.path("expire_at").asLong());
            sessions.put(gid, s);
        }
        return s;
    }
}
