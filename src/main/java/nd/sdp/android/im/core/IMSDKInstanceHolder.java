package nd.sdp.android.im.core;

public interface IMSDKInstanceHolder {
    nd.sdp.android.im.core.IMSDKInstanceHolder INSTANCE = null;
    default java.lang.Object getConversationManager() { return null; }
    default java.lang.Object getConversationSynchronizeFactory() { return null; }
    default nd.sdp.android.im.core.im.messagePool.UnknownMessagePool getUnknownMessagePool() { return null; }
    default void clear() { }
}
