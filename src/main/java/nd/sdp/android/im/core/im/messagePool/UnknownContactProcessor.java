package nd.sdp.android.im.core.im.messagePool;

public class UnknownContactProcessor {
    public static final nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor INSTANCE = new nd.sdp.android.im.core.im.messagePool.UnknownContactProcessor();
    public java.lang.Object doRequestPspInfo(java.lang.String a0) { return null; }
    public void clear() { }
}
