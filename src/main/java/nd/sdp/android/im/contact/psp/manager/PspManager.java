package nd.sdp.android.im.contact.psp.manager;

public class PspManager {
    public static nd.sdp.android.im.sdk.friend.MyFriends getInstance() { return null; }
}
