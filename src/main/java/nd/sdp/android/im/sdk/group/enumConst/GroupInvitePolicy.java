/*
 * Maps the integer codes for who may invite others into a group onto constants, with lookups that
 * never return null.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupInvitePolicy {
    ALL_MEMBER(0), ONLY_MANAGER(1);

    private final int value;

    GroupInvitePolicy(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupInvitePolicy forValue(int value) {
        for (GroupInvitePolicy e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        // An unknown code, e.g. 7, falls back to the first constant, ALL_MEMBER (0).
        return values()[0];
    }

    public static GroupInvitePolicy forValue(Integer value) {
        return value == null ? values()[0] : forValue(value.intValue());
    }
}
