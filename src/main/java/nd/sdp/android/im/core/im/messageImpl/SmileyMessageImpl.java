package nd.sdp.android.im.core.im.messageImpl;

public class SmileyMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl implements nd.sdp.android.im.sdk.im.message.IPictureMessage {
    public java.lang.Object getOriginalSrc() { return null; }
    public java.lang.String getThumbSrc() { return null; }
    public int getThumbWidth() { return 0; }
    public int getThumbHeight() { return 0; }
    public boolean isForwardable() { return false; }
}
