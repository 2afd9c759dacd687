/*
 * A receiver whose default receive leaves each message unhandled by returning false.
 */
package nd.sdp.android.im.core.im.imCore.messageReceiver;

public interface MessageReceiver {
    default boolean receive(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl message, nd.sdp.android.im.sdk.im.conversation.Conversation conversation) { return false; }
}
