package nd.sdp.android.im.contact.psp.observer;

public class OfficialAccountManager {
    public static nd.sdp.android.im.sdk.group.MyGroups getInstance() { return null; }
}
