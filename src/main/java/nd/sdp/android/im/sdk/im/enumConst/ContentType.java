/*
 * Pairs each message content type with a numeric code and its header string, and finds a type from
 * a header string.
 */
package nd.sdp.android.im.sdk.im.enumConst;

/** The content type a message body carries (its "Content-Type" header value). */
public enum ContentType {
    TEXT(1, "text/plain"), PICTURE(2, "image/jpeg"), AUDIO(3, "audio/amr"), FILE(4, "application/octet-stream"),
    VIDEO(5, "video/mp4"), LINK(6, "text/link"), ARTICLE(7, "text/article"), BOX(8, "box/xml"), RICH(9, "text/xml"),
    STREAM(10, "stream/json"), SYSTEM(11, "system/json"), SYSTEM_P2P(12, "system-p2p/json"), CONTROL(13, "control/json"),
    SMILEY(14, "smiley/json"), UNKNOWN(0, "unknown");

    private final int value;
    private final String stringValue;

    ContentType(int value, String stringValue) {
        this.value = value;
        this.stringValue = stringValue;
    }

    public int getValue() {
        return value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public static ContentType getTypeByString(String type) {
        for (ContentType t : values()) {
            // Matching ignores case, so "Text/Plain" gives TEXT; a null type matches nothing.
            if (t.stringValue.equalsIgnoreCase(type)) {
                return t;
            }
        }
        // Any unmatched string, e.g. "image/png", gives UNKNOWN rather than null.
        return UNKNOWN;
    }
}
