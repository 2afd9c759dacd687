package nd.sdp.android.im.sdk.fileTransmit;

public class SessionInfo {
    public java.lang.String getSessionId() { return null; }
}
