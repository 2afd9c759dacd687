package nd.sdp.android.im.core.im.imCore.codec.manager;

import java.util.ArrayList;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/** The UI side's handle on the transport process (CoreServiceClient): the connection plus send bookkeeping. */
public interface CoreOperator extends ConnectionManager, MessageCache {
    /** A sent message was confirmed by the server. */
    void onMessageSendSuccess(SDPMessageImpl message);

    /** A message sent from this account (here or elsewhere) came back from the server. */
    void notifySendSuccess(SDPMessageImpl message);

    /** Inbox sync left these conversations with unread messages: fetch their read cursors. */
    void notifyUnreadConversations(ArrayList<String> conversationIds);
}
