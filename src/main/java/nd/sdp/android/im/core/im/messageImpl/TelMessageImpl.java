package nd.sdp.android.im.core.im.messageImpl;

public class TelMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
}
