package nd.sdp.android.im.contact.group;

public class GroupInnerUtil {
    public static final nd.sdp.android.im.contact.group.GroupInnerUtil INSTANCE = new nd.sdp.android.im.contact.group.GroupInnerUtil();
    public void close() { }
    public void update(android.content.Context a0, java.lang.String a1) { }
}
