package nd.sdp.android.im.core.im.imCore.messageReceiver;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** The key under which a received message may have been given up: the message it replaces, else its own id. */
final class AbandonCondition {
    private AbandonCondition() {
    }

    static String build(SDPMessageImpl message) {
        String replaceId = message.getReplaceId();
        return replaceId != null ? replaceId : message.getLocalMsgID();
    }
}
