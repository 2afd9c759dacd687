package nd.sdp.android.im.sdk.im.observer;

public class MessageObserver {
    public void onMessageReceive(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    public void onMessageRecall(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    public void onMessageSend(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { }
    public void onMessageDelete(nd.sdp.android.im.sdk.im.message.ISDPMessage a0, String a1) { }
}
