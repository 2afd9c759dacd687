package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.message.IEventMessage;

/** A call notice (audio or video call state). */
public class TelMessageImpl extends SDPMessageImpl implements IEventMessage {
    public TelMessageImpl(String contentType) {
        super(contentType);
    }
}
