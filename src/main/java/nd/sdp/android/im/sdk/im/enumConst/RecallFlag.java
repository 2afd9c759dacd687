/*
 * Recall states, each tied to the integer code that getValue returns and getType maps back to a
 * constant.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/** Recall state of a message. */
public enum RecallFlag {
    RECALL_NONE(0), RECALL_RECEIVED(1), RECALL_SUCCESS(2), RECALL_TIMEOUT(3), RECALL_FAILED(4), RECALL_NO_RESPONSE(5);

    private final int value;

    RecallFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static RecallFlag getType(int value) {
        for (RecallFlag f : values()) {
            if (f.value == value) {
                return f;
            }
        }
        // A code that matches no constant falls back to RECALL_NONE rather than null.
        return RECALL_NONE;
    }
}
