package nd.sdp.android.im.core.im.publishSubject;

public class OnLineInfoPublishSubject {
    public static final nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject INSTANCE = new nd.sdp.android.im.core.im.publishSubject.OnLineInfoPublishSubject();
    public void onQueryOnlineStatusResult(com.nd.sdp.core.aidl.IMOnlineInfo a0) { }
}
