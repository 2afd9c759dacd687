package nd.sdp.android.im.core.im.imCore.messageComplete;

public class MessageCompleteManager {
    public static final nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager INSTANCE = new nd.sdp.android.im.core.im.imCore.messageComplete.MessageCompleteManager();
    public void notifyCompleteFinished() { }
    public java.lang.Object continueCompleteMessages(long a0, int a1) { return null; }
    public java.lang.Object continueCompleteMessages(long a0, long a1) { return null; }
    public void setLoginTime(long a0) { }
    public java.lang.Object pendingComplete() { return null; }
    public void setStartInboxId(long a0) { }
    public void initSubscription() { }
}
