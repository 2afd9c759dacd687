/*
 * Maps member role codes 0 to 2 onto constants; getIntValue and getGroupMemberRoleByValue are
 * aliases of getValue and forValue.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMemberRole {
    GroupMemberRoleNormal(0), GroupMemberRoleAdmin(1), GroupMemberRoleOwner(2);

    private final int value;

    GroupMemberRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupMemberRole forValue(int value) {
        for (GroupMemberRole e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        // Unknown codes, e.g. 9, and a null Integer both give GroupMemberRoleNormal, the lowest
        // role.
        return values()[0];
    }

    public static GroupMemberRole forValue(Integer value) {
        return value == null ? values()[0] : forValue(value.intValue());
    }

    public int getIntValue() {
        return value;
    }

    public static GroupMemberRole getGroupMemberRoleByValue(int value) {
        return forValue(value);
    }

    public static GroupMemberRole getGroupMemberRoleByValue(Integer value) {
        return forValue(value);
    }
}
