/*
 * Reads transport settings from the "transport_config" shared preferences, opened in private mode
 * (0). There is one lazily created instance.
 */
package nd.sdp.android.im.core.im.imCore.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 长链接的配置帮助类
 */
public final class TransportConfig {

    private static TransportConfig instance = null;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * 配置信息封装
     */
    public TransportConfig(Context context) {

        if (null == context) {
            throw new IllegalArgumentException("Context can not be null");
        }
        preferences = context.getSharedPreferences("transport_config", 0);
        editor = preferences.edit();
    }

    /**
     * 获取实例(单例) getInstance
     */
    public static synchronized TransportConfig getInstance(Context ctx) {
        // Synchronized lazy creation; the first caller's context opens the preferences and later
        // contexts are ignored.
        if (instance == null) {
            instance = new TransportConfig(ctx);
        }
        return instance;
    }

    /**
     * 获得是否是正常关机 isNormalShutdown
     */
    public boolean isNormalShutdown(){
        // A missing key reads as false, so until the flag is written as true every shutdown counts
        // as abnormal and TransportService restarts itself.
        return preferences.getBoolean("IS_NORMAL_SHUTDOWN", false);
    }

}
