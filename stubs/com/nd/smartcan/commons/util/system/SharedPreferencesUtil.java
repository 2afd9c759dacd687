// Stand-in for the maker's settings helper (com.nd.smartcan.commons.util.system.SharedPreferencesUtil),
// not in the repo: the app's default SharedPreferences.
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {
    private final SharedPreferences mPrefs;

    public SharedPreferencesUtil(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    public long getLong(String key, long defaultValue) {
        return mPrefs.getLong(key, defaultValue);
    }

    public boolean putLong(String key, long value) {
        return mPrefs.edit().putLong(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }
}
