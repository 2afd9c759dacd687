package nd.sdp.android.im.core.im.messageImpl;

public class SyncMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl {
}
