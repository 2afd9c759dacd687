/*
 * Base class with empty handlers for received, recalled, sent and deleted messages; subclasses
 * override only what they need.
 */
package nd.sdp.android.im.sdk.im.observer;

public class MessageObserver {
    public void onMessageReceive(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    public void onMessageRecall(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    public void onMessageSend(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    public void onMessageDelete(nd.sdp.android.im.sdk.im.message.ISDPMessage message, String conversationId) { }
}
