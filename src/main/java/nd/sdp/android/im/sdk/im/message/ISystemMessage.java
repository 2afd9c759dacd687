package nd.sdp.android.im.sdk.im.message;

public interface ISystemMessage extends nd.sdp.android.im.sdk.im.message.ISDPMessage {
    default nd.sdp.android.im.sdk.im.enumConst.SystemNotify getSystemNotify() { return null; }
    default long getGid() { return 0; }
}
