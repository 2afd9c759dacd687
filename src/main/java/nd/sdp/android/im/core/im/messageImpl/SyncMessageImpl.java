package nd.sdp.android.im.core.im.messageImpl;

import nd.sdp.android.im.sdk.im.message.IEventMessage;

/** A message that syncs state between a user's own devices; not shown. */
public class SyncMessageImpl extends SDPMessageImpl implements IEventMessage {
    public SyncMessageImpl(String contentType) {
        super(contentType);
    }
}
