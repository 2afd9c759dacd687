package nd.sdp.android.im.contact.group;

public class GroupFileSessionManager {
    public static java.lang.String getInstance() { return null; }
}
