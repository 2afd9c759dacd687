package nd.sdp.android.im.contact.group;

import android.content.Context;

import nd.sdp.android.im.core.orm.frame.Database;
import nd.sdp.android.im.sdk.group.MyGroups;

/** Entry to the group service for a user; group avatars are content-service files named by gid. */
public final class GroupManager {
    /** Told when a group's avatar changed, so cached pictures are dropped. */
    public interface GroupIconChangeListener {
        void onGroupIconChanged(String gid);
    }

    private static GroupIconChangeListener iconChangeListener;

    private GroupManager() {
    }

    public static GroupOperator getOperator(Context context, String ownerUri) {
        return new GroupOperator(Database.create(context, "im_contact_" + ownerUri, 1, null));
    }

    public static void setGroupIconChangeListener(GroupIconChangeListener listener) {
        iconChangeListener = listener;
    }

    public static void notifyGroupIconChanged(String gid) {
        if (iconChangeListener != null) {
            iconChangeListener.onGroupIconChanged(gid);
        }
    }

    /**
     * The content-service path of a group's avatar: Group.uploadAvatar puts "<gid>.jpg" in the group's file
     * session directory, which the group service keeps at /im/group/<gid>.
     */
    public static String getAvatarPath(String gid) {
        return "/im/group/" + gid + "/" + gid + ".jpg";
    }

    /** Reads the group's info from the service into the local store (in the background). */
    public static void requestGroupInfo(final long gid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MyGroups.getInstance().getGroup(gid);
            }
        }).start();
    }
}
