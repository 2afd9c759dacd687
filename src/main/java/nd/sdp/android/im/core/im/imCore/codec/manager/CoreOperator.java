package nd.sdp.android.im.core.im.imCore.codec.manager;

public class CoreOperator {
    public void onMessageSendSuccess(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
    public void notifyUnreadConversations(java.util.ArrayList<java.lang.String> a0) { }
    public void notifySendSuccess(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
    public void startCoreService() { }
    public java.lang.Object bindCoreService() { return null; }
    public void init() { }
    public java.lang.Object unbindCoreService() { return null; }
    public void stopCoreService() { }
    public void release() { }
    public com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus getConnectionStatus() { return null; }
}
