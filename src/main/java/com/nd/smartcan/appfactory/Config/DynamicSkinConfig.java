/*
 * Stores and returns a custom skin path per user id in shared preferences, serving the SkinConfig
 * hooks of the skin library. saveSkinPath writes the path under a key built from the current uid
 * and also remembers that uid as the last one saved. getCustomSkinPath reads the path for the
 * current uid, or for that remembered uid when AppFactory reports -1.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import com.nd.android.skin.SkinConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

public class DynamicSkinConfig extends SkinConfig {
    private SharedPreferencesUtil mSharedPreferencesUtils;
    private static final String KEY_LAST_SKIN = "last_saved";
    private static final String KEY_PREFIX = "appfactory.skin.path_";

    /**
     * The preferences helper is built from the application context, and only when a context is
     * given.
     */
    public DynamicSkinConfig(Context context) {
        super();
        if (null != context) {
            mSharedPreferencesUtils = new SharedPreferencesUtil(context.getApplicationContext());
        }
    }

    @Override
    public String getCustomSkinPath(Context context) {
        long uid = AppFactory.instance().getUid();
        // Example: after a save for uid 42, a read while getUid returns -1 gets 42 here and then
        // looks up appfactory.skin.path_42; with no save yet it gets 0.
        if (uid == -1) {
            uid = mSharedPreferencesUtils.getLong(KEY_LAST_SKIN, 0L);
        }
        String key = KEY_PREFIX + uid;
        // Returns the literal "default_skin_path" when no path is stored under the key.
        return mSharedPreferencesUtils.getString(key, "default_skin_path");

    }

    @Override
    public boolean saveSkinPath(Context context, String newSkinPathStr) {

        long uid = AppFactory.instance().getUid();

        // With uid -1 nothing is written, yet the call still reports success.
        if (uid == -1) {
            return true;
        }

        // Remembering this uid lets a later read made while getUid returns -1 find the path saved
        // here.
        mSharedPreferencesUtils.putLong(KEY_LAST_SKIN, uid);
        String key = KEY_PREFIX + uid;

        return mSharedPreferencesUtils.putString( key, newSkinPathStr);
    }

}
