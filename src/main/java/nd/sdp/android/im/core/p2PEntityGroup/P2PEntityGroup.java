/*
 * Holds the two uris of a P2P conversation, parsed from its conversation id.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

/** The two persons of a P2P conversation ("p2p:&lt;uri1&gt;:&lt;uri2&gt;", smaller uid first). */
public class P2PEntityGroup {
    private final String uri1;
    private final String uri2;

    public P2PEntityGroup(String uri1, String uri2) {
        this.uri1 = uri1;
        this.uri2 = uri2;
    }

    public static P2PEntityGroup of(String conversationId) {
        if (conversationId == null || !conversationId.startsWith("p2p:")) {
            return null;
        }
        // Exactly three colon-separated parts are required: "p2p:100:200" gives uri1 100 and uri2
        // 200, while a uri containing a colon yields null.
        String[] parts = conversationId.split(":");
        return parts.length == 3 ? new P2PEntityGroup(parts[1], parts[2]) : null;
    }

    public String getUri1() {
        return uri1;
    }

    public String getUri2() {
        return uri2;
    }

    /**
     * Returns the same value as getUri1.
     */
    public String getFirstUri() {
        return uri1;
    }

    public String getSecondUri() {
        return uri2;
    }
}
