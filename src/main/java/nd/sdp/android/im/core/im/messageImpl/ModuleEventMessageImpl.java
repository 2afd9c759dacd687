package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.message.IEventMessage;

/** An event for an app module, carried by a message: the body names the event and its data. */
public class ModuleEventMessageImpl extends SDPMessageImpl implements IEventMessage {
    public ModuleEventMessageImpl(String contentType) {
        super(contentType);
    }
}
