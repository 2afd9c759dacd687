/*
 * Names each control message kind by its wire string, with whether it appears in the conversation
 * list.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/** Control messages: they drive the UI and are not shown as chat content. */
public enum ControlType {
    /**
     * Only SHAKING is shown in the conversation list.
     */
    SHAKING("shaking", true), TYPING("typing", false), REFRESH_UI("refresh_ui", false);

    private final String value;
    private final boolean showInConversationList;

    ControlType(String value, boolean showInConversationList) {
        this.value = value;
        this.showInConversationList = showInConversationList;
    }

    public String getValue() {
        return value;
    }

    public boolean isNeedShowInConversationList() {
        return showInConversationList;
    }

    public static ControlType getType(String value) {
        for (ControlType t : values()) {
            if (t.value.equalsIgnoreCase(value)) {
                return t;
            }
        }
        // Unlike the other lookups, an unmatched or null value gives null, so callers must check.
        return null;
    }
}
