/*
 * Caches one upload session per conversation id and refetches it from the IM REST service when
 * none is cached or the cached one has expired. Subclasses only supply the session-kind path
 * segment. All public methods synchronize on the getter, so a server fetch blocks other lookups on
 * the same getter until it returns.
 */
package nd.sdp.android.im.core.transmit.session.impl;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.transmit.session.base.ISessionGetter;
import nd.sdp.android.im.core.utils.ImRest;
import nd.sdp.android.im.sdk.fileTransmit.TransmitSession;

/**
 * Upload sessions from the IM REST service ({"session","path","expire_at"}), one per conversation, cached until
 * they expire. Subclasses name the kind of session ("person", "group", "cnf", "psp").
 */
public abstract class BaseSessionGetter implements ISessionGetter {
    /**
     * Keyed by conversation id; a successful server fetch replaces the entry, and entries are
     * removed only by clear().
     */
    private final Map<String, TransmitSession> sessions = new HashMap<String, TransmitSession>();

    protected abstract String kind();

    protected TransmitSession parse(JsonNode n) {
        // path() yields a missing node rather than null, so absent keys give empty text and an
        // expiry of 0, and isExpired never reports a 0 expiry as expired.
        return new TransmitSession(n.path("session").asText(), n.path("path").asText(), n.path("expire_at").asLong());
    }

    @Override
    public synchronized TransmitSession getSession(String conversationId) {
        TransmitSession s = sessions.get(conversationId);
        // An expired session is not removed first; a successful refetch overwrites it.
        return s == null || s.isExpired() ? getSessionFromServer(conversationId) : s;
    }

    @Override
    public synchronized TransmitSession getSessionFromServer(String conversationId) {
        try {
            TransmitSession s = parse(ImRest.get("/v0.1/sessions/" + kind() + "?conversation_id="
                    + java.net.URLEncoder.encode(conversationId, "UTF-8")));
            sessions.put(conversationId, s);
            return s;
        } catch (IOException e) {
            Log.w("BaseSessionGetter", "getSessionFromServer failed, kind=" + kind(), e);
            // On failure the cache is left as it was and null is returned, so getSession returns
            // null in that case too.
            return null;
        }
    }

    @Override
    public synchronized void clear() {
        sessions.clear();
    }
}
