package nd.sdp.android.im.sdk.im.conversation;

public class StickyExtension {
    public void setStickyTime(long a0) { }
}
