/*
 * Callbacks for message and connection events. Each method has an empty default body, so an
 * implementation overrides only the events it handles. Message callbacks pass the message, some
 * also with the raw text or conversation id. Connection callbacks pass the new IMConnectionStatus;
 * onForceOffline and onSyncFinished take no arguments.
 */
package nd.sdp.android.im.sdk.im.observer;

public interface IMMessageObserver {
    default void onMessageReceived(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    default void onMessageChanged(nd.sdp.android.im.sdk.im.message.ISDPMessage message, String rawMessage) { }
    default void onMessageSent(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    default void onMessageDeleted(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    default void onIMConnectionStatusChanged(nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus status) { }
    default void onForceOffline() { }
    default void onConnectionStatusChanged(nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus status) { }
    default void onMessageRemoved(nd.sdp.android.im.sdk.im.message.ISDPMessage message, String conversationId) { }
    default void onMessageUpdated(nd.sdp.android.im.sdk.im.message.ISDPMessage message) { }
    default void onMessageStatusChanged(nd.sdp.android.im.sdk.im.message.ISDPMessage message, String conversationId) { }
    default void onSyncFinished() { }
}
