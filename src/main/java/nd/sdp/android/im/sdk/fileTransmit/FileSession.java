package nd.sdp.android.im.sdk.fileTransmit;

/** A content-service upload session: the session id the uploads authenticate with and the directory they go to. */
public class FileSession extends SessionInfo {
    protected String sessionId;
    protected String path;
    protected long expireAt;

    public FileSession() {
    }

    public FileSession(String sessionId, String path, long expireAt) {
        this.sessionId = sessionId;
        this.path = path;
        this.expireAt = expireAt;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPath() {
        return path;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public boolean isExpired() {
        return expireAt > 0 && System.currentTimeMillis() > expireAt;
    }
}
