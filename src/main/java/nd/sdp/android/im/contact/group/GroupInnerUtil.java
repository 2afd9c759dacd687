package nd.sdp.android.im.contact.group;

import nd.sdp.android.im.sdk.group.MyGroups;

/** Sets up the signed-in user's groups: close() forgets the last user's, update() reads the user's from the service. */
public class GroupInnerUtil {
    public static final nd.sdp.android.im.contact.group.GroupInnerUtil INSTANCE = new nd.sdp.android.im.contact.group.GroupInnerUtil();
    public void close() {
        MyGroups.getInstance().clear();
    }
    public void update(android.content.Context context, java.lang.String uid) {
        MyGroups.getInstance().refresh();
    }
}
