package nd.sdp.android.im.core.im.dbAction.impl;

import nd.sdp.android.im.core.im.dbAction.DbAction;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** The message row itself: written by the conversation when the message is added, so nothing more here. */
public class MessageAction implements DbAction {
    private final SDPMessageImpl message;

    public MessageAction() {
        this(null);
    }

    public MessageAction(SDPMessageImpl message) {
        this.message = message;
    }

    @Override
    public boolean execute() {
        return true;
    }
}
