/*
 * Wraps two no-disturb REST calls made through ImRest and converts each JSON reply into the
 * no-disturb model classes. Both methods return null when the call fails with an IOException, so
 * callers check for null instead of catching.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.ImRest;

/** The no-disturb service: changes since a time, and setting a conversation's flag. */
public final class NoDisturbCom {
    private NoDisturbCom() {
    }

    /**
     * Fetches one page of changes made after `since`; offset and limit page through them, e.g.
     * offset 0 with limit 20, then offset 20 for the next page.
     */
    public static NoDisturbSimpleList getIncrement(long since, int offset, int limit) {
        try {
            return ImRest.convert(ImRest.get("/v0.1/nodisturb?since=" + since + "&offset=" + offset + "&limit=" + limit),
                    NoDisturbSimpleList.class);
        } catch (IOException e) {
            return null;
        }
    }

    public static NoDisturbDetail putNoDisturb(String conversationId, boolean noDisturb) {
        Map<String, Object> body = new HashMap<String, Object>();
        // The service takes the flag as 1 or 0, not as a JSON boolean.
        body.put("no_disturb", noDisturb ? 1 : 0);
        try {
            // The conversation id is URL-encoded because it forms a path segment;
            // UnsupportedEncodingException is an IOException, so it also ends in the null return.
            return ImRest.convert(ImRest.put("/v0.1/nodisturb/" + URLEncoder.encode(conversationId, "UTF-8"), body),
                    NoDisturbDetail.class);
        } catch (IOException e) {
            return null;
        }
    }
}
