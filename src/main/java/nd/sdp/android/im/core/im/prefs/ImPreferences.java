/*
 * Reads and writes long values in a preferences file named after the current user's uri, so each
 * user gets separate values.
 */
package nd.sdp.android.im.core.im.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import nd.sdp.android.im.core.CurrentUser2;

/** Small values the IM SDK keeps per user. */
public final class ImPreferences {
    private ImPreferences() {
    }

    private static SharedPreferences prefs() {
        return CurrentUser2.getContext().getSharedPreferences("im_prefs_" + CurrentUser2.getUri(), Context.MODE_PRIVATE);
    }

    public static long getLong(String key) {
        // 0 for a key never written.
        return prefs().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background.
        prefs().edit().putLong(key, value).apply();
    }
}
