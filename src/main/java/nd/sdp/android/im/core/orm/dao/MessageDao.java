package nd.sdp.android.im.core.orm.dao;

public class MessageDao {
    public static nd.sdp.android.im.sdk.im.message.ISDPMessage getMessage(java.lang.String a0, java.lang.String a1) { return null; }
    public static nd.sdp.android.im.core.im.messageImpl.HistoryMessage getKeyMessage(nd.sdp.android.im.sdk.im.message.ISDPMessage a0) { return null; }
    public static void updateMessage(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
    public static void markReadBefore(java.lang.String a0, long a1, java.lang.Object a2) { }
    public static com.nd.sdp.core.aidl.SendMessageRecord getMessageByLocalId(java.lang.Object a0, java.lang.String a1) { return null; }
    public static boolean isAbandoned(java.lang.String a0) { return false; }
    public static void update(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { }
    public static nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl findBySeq(java.lang.String a0, int a1) { return null; }
}
