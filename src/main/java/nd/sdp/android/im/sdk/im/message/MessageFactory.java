package nd.sdp.android.im.sdk.im.message;

public class MessageFactory {
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createBoxMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createSyncMessage(java.lang.String a0, boolean a1) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createPersonalSyncMessage(java.lang.String a0, boolean a1) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createFileMessage(java.lang.String a0, java.lang.String a1, long a2, java.lang.String a3) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage parseMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createAudioMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createPictureMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createFileMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createFileMessageByMd5(java.lang.String a0, java.lang.String a1, long a2, java.lang.String a3) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createSmileyMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createAudioMessage(java.lang.String a0, java.lang.String a1, int a2, long a3, java.lang.String a4, java.lang.String a5) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createTextMessage(java.lang.String a0) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createEventMessage(java.lang.String a0, java.lang.String a1) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createLinkMessage(java.lang.String a0, java.lang.String a1, java.lang.Object a2, java.lang.String a3, java.lang.String a4, java.lang.Object a5) { return null; }
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage createControlMessage(nd.sdp.android.im.sdk.im.enumConst.ControlType a0) { return null; }
}
