/*
 * Maps a group's message notification setting codes 0 to 3 onto constants, from popup remind
 * through silent receipt to blocking.
 */
package nd.sdp.android.im.sdk.group.enumConst;

public enum GroupMessageConfig {
    GroupMessageAutoPopupRemind(0), GroupMessageReceiveAndRemind(1), GroupMessageReciveAndSilent(2), GroupMessageBlock(3);

    private final int value;

    GroupMessageConfig(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GroupMessageConfig forValue(int value) {
        for (GroupMessageConfig e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        // Unknown codes fall back to GroupMessageAutoPopupRemind (0); for example, 4 gives it.
        return values()[0];
    }

    public static GroupMessageConfig forValue(Integer value) {
        return value == null ? values()[0] : forValue(value.intValue());
    }

    /**
     * Alias of forValue(int), with the same fallback.
     */
    public static GroupMessageConfig getGroupMessageConfigByValue(int value) {
        return forValue(value);
    }
}
