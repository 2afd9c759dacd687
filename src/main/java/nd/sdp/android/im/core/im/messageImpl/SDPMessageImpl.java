package nd.sdp.android.im.core.im.messageImpl;

public class SDPMessageImpl implements nd.sdp.android.im.sdk.im.message.ISDPMessage {
    public int getEntityGroupType() { return 0; }
    public boolean isAtMe() { return false; }
    public boolean isSaveDb() { return false; }
    public void setTime(long a0) { }
    public void setInBoxMsgId(long a0) { }
    public void setPlatformType(int a0) { }
    public void setMessageOrigin(nd.sdp.android.im.sdk.im.enumConst.MessageOrigin a0) { }
    public void setMsgSeq(long a0) { }
    public void setIsListen(boolean a0) { }
    public void setIsSearch() { }
    public void setMsgId(long a0) { }
    public int getInboxMsgId() { return 0; }
    public int getPlatformType() { return 0; }
    public int getMsgSeq() { return 0; }
    public java.lang.Object getMessageOrigin() { return null; }
}
