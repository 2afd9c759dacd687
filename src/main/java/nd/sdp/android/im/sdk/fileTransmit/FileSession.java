package nd.sdp.android.im.sdk.fileTransmit;

public class FileSession {
    public java.lang.String getSessionId() { return null; }
    public java.lang.String getPath() { return null; }
}
