package nd.sdp.android.im.sdk.im.concern;

public class ConcernManager {
    public static final nd.sdp.android.im.sdk.im.concern.ConcernManager INSTANCE = new nd.sdp.android.im.sdk.im.concern.ConcernManager();
    public void addConcernObserver(nd.sdp.android.im.sdk.im.concern.ConcernListener a0) { }
    public nd.sdp.android.im.contact.friend.model.Concern getConcernLocal(java.lang.String a0) { return null; }
    public nd.sdp.android.im.contact.friend.model.Concern addConcern(java.lang.String a0) { return null; }
    public nd.sdp.android.im.contact.friend.model.Concern setConcernShake(java.lang.String a0, int a1) { return null; }
    public boolean removeConcern(java.lang.String a0) { return false; }
    public void removeConcernObserver(nd.sdp.android.im.sdk.im.concern.ConcernListener a0) { }
}
