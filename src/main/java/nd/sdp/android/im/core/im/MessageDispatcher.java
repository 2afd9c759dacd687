package nd.sdp.android.im.core.im;

public class MessageDispatcher {
    public static nd.sdp.android.im.sdk.group.Group instance;
}
