package nd.sdp.android.im.sdk.fileTransmit;

/** A content-service session as the UI sees it: its id. */
public abstract class SessionInfo {
    public abstract String getSessionId();
}
