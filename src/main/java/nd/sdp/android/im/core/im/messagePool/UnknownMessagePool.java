package nd.sdp.android.im.core.im.messagePool;

public class UnknownMessagePool {
    public rx.Observable<java.lang.Integer> add(nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl a0) { return null; }
}
