package nd.sdp.android.im.core.im.imCore.codec.manager;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.sdk._IMManager;

/** Acknowledges received inbox messages to the server, which then drops them from the user's inbox. */
public enum IMAckPoster {
    INSTANCE;

    public void ackMessage(SDPMessageImpl message) {
        if (message != null && message.getInboxMsgId() > 0) {
            _IMManager.instance.getCoreOperator().ackMessage(message);
        }
    }
}
