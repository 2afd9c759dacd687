// Stand-in for the maker's key-value settings SDK (com.preference.store.SdkInitializer), not in the repo:
// one SharedPreferences file of the package given to init(). The same store is imported under six
// more names (com.prefs.store.SdkInitializer/PrefStore, com.preferences.store, com.data.prefs,
// com.sdk.init, com.sdk.startup): those are thin subclasses of this class.
package com.preference.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

public class SdkInitializer {
    private static SharedPreferences sPrefs;
    private static Context sApp;

    public static synchronized void init(Context context, String packageName) {
        Context app = context.getApplicationContext();
        if (sPrefs == null || sApp != app) {
            sPrefs = app.getSharedPreferences(packageName + ".sdk_store", Context.MODE_PRIVATE);
            sApp = app;
        }
    }

    /** The store of init(), or that of the framework host's app (also when the host was started again). */
    private static synchronized SharedPreferences prefs() {
        Context app = AppFactory.instance().getApplicationContext();
        if (app != null && (sPrefs == null || sApp != app)) {
            init(app, app.getPackageName());
        }
        if (sPrefs == null) {
            throw new IllegalStateException("SdkInitializer.init was not called");
        }
        return sPrefs;
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
