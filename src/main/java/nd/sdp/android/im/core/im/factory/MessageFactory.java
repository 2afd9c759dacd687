package nd.sdp.android.im.core.im.factory;

public class MessageFactory {
    public static nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl createMessage(java.lang.String a0, java.lang.String a1, long a2, long a3, long a4, java.lang.String a5, boolean a6, int a7) { return null; }
    public static nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl createMessage(java.lang.String a0, java.lang.String a1, long a2, long a3, int a4, java.lang.String a5, boolean a6, int a7) { return null; }
}
