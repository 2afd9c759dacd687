/*
 * Tells an ordinary group (0) from a department group (1); getTag is an alias of forValue(int).
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupTag {
    GROUP(0), DEPARTMENT(1);

    private final int value;

    GroupTag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupTag forValue(int value) {
        for (GroupTag e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        // Unknown codes fall back to GROUP; for example, 3 gives GROUP.
        return values()[0];
    }

    public static GroupTag forValue(Integer value) {
        return value == null ? values()[0] : forValue(value.intValue());
    }

    public static GroupTag getTag(int value) {
        return forValue(value);
    }
}
