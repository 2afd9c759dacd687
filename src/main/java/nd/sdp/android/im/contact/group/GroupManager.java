package nd.sdp.android.im.contact.group;

public class GroupManager {
    public static java.lang.Object requestGroupInfo(long a0) { return null; }
    public static java.lang.String getAvatarPath(java.lang.String a0) { return null; }
    public static void setGroupIconChangeListener(nd.sdp.android.im.contact.group.GroupManager.GroupIconChangeListener a0) { }
    public static nd.sdp.android.im.contact.group.GroupOperator getOperator(java.lang.String a0, java.lang.String a1) { return null; }
    public interface GroupIconChangeListener {
    }
}
