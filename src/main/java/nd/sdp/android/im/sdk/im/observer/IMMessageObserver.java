package nd.sdp.android.im.sdk.im.observer;

public interface IMMessageObserver {
    default void onMessageReceived(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default void onMessageChanged(nd.sdp.android.im.sdk.im.message.ISDPMessage a0, String a1) { }
    default void onMessageSent(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default void onMessageDeleted(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default void onIMConnectionStatusChanged(nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus a0) { }
    default void onForceOffline() { }
    default void onConnectionStatusChanged(nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus a0) { }
    default void onMessageRemoved(nd.sdp.android.im.sdk.im.message.ISDPMessage a0, String a1) { }
    default void onMessageUpdated(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    default void onMessageStatusChanged(nd.sdp.android.im.sdk.im.message.ISDPMessage a0, String a1) { }
    default void onSyncFinished() { }
}
