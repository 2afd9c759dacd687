/*
 * Holds one static, writable database-upgrade listener slot, shared process-wide.
 */
package nd.sdp.android.im.core.orm;

public class DatabaseHelper {
    public static nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener upgradeListener;
}
