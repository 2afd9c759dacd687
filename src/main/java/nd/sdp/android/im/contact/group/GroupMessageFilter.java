package nd.sdp.android.im.contact.group;

public class GroupMessageFilter {
}
