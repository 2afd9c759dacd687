package nd.sdp.android.im.core.im.messageImpl;

public class ControlMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl implements nd.sdp.android.im.sdk.im.message.IControlMessage {
}
