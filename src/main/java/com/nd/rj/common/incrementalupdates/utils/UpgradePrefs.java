/*
 * Stores upgrade settings in the private preferences file UpgradePrefsFile. clearUpgradeCache
 * removes the version_code and check_time keys. The two setters store a millisecond value under
 * auto_check_ctrl or force_update_time.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UpgradePrefs {

    public static void clearUpgradeCache(Context ctx) {
        SharedPreferences versionSetting = ctx.getSharedPreferences("UpgradePrefsFile",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor versionEditor = versionSetting.edit();
        // Removing a key that was never set leaves the file unchanged and is not an error.
        versionEditor.remove("version_code");
        versionEditor.remove("check_time");
        // commit writes synchronously, so the calling thread waits for the disk write; its boolean
        // result is ignored here.
        versionEditor.commit();
    }

    /**
     * The value is stored as given, with no range check, and replaces any earlier value under the
     * same key.
     */
    public static void setAutoCheckTime(Context ctx, long milliSec) {
        SharedPreferences prefs = ctx.getSharedPreferences("UpgradePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();
        prefsEdit.putLong("auto_check_ctrl", milliSec);
        prefsEdit.commit();
    }

    public static void setForceUpdateTime(Context ctx, long milliSec) {
        SharedPreferences prefs = ctx.getSharedPreferences("UpgradePrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();
        prefsEdit.putLong("force_update_time", milliSec);
        prefsEdit.commit();
    }
}
