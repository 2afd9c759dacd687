package nd.sdp.android.im.sdk.fileTransmit;

/** The upload session of a conversation (what SessionProvider hands out). */
public class TransmitSession extends FileSession {
    public TransmitSession() {
    }

    public TransmitSession(String sessionId, String path, long expireAt) {
        super(sessionId, path, expireAt);
    }
}
