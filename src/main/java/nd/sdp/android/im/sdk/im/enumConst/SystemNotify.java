/*
 * Kinds of friend, blacklist and group notifications; getType resolves a text name to one of them.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/** Kinds of system notifications (the "type" of a system message). */
public enum SystemNotify {
    FRIEND_REQUESTED, FRIEND_APPROVAL_CONVERSATION, FRIEND_REFUSED, FRIEND_ACCEPTED, FRIEND_WITHOUT_APPROVAL,
    FRIEND_REMOVED, BLACK_ADD, BLACK_REMOVE, GROUP_CREATED, GROUP_INVITED, GROUP_JOIN_REQUESTED_NTF,
    GROUP_MEMBER_ADDED, GROUP_INVITATION_ACCEPTED, GROUP_INVITATION_REFUSED, GROUP_MEMBER_REMOVED, GROUP_MEMBER_EXIT,
    GROUP_KICKED, GROUP_SELF_EXIT, GROUP_INFO_CHANGED, GROUP_DISMISSED, GROUP_JOIN_ACCEPTED, GROUP_JOIN_REFUSED,
    GROUP_MEMBER_ROLE_CHANGED;

    public static SystemNotify getType(String name) {
        for (SystemNotify n : values()) {
            // Matching ignores case, so "group_created" and "GROUP_CREATED" give the same
            // constant.
            if (n.name().equalsIgnoreCase(name)) {
                return n;
            }
        }
        // An unknown or null name yields null, because equalsIgnoreCase(null) is false for every
        // constant, so callers must check the result.
        return null;
    }
}
