package nd.sdp.android.im.core.im.messageImpl;

public class VideoMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl implements nd.sdp.android.im.sdk.im.message.IVideoMessage {
}
