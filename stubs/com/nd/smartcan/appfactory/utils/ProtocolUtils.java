// Stand-in for the maker's protocol helpers (com.nd.smartcan.appfactory.utils.ProtocolUtils), not in
// the repo. The app's config lives in the assets folder app_factory/<env>, env being the language
// of the component list ("zh-CN").
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.os.Process;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ProtocolUtils {
    private static final String CONFIG_ROOT = "app_factory";
    private static final String LOCAL_CONFIG = "zh-CN";
    /** Environment keys: the index is the key (1 DEV ... 9 FORMAL_B). */
    private static final ProtocolConstant.ENV_TYPE[] ENV_KEYS = {ProtocolConstant.ENV_TYPE.UNKNOWN,
            ProtocolConstant.ENV_TYPE.DEV, ProtocolConstant.ENV_TYPE.TEST, ProtocolConstant.ENV_TYPE.PRESSUER_TEST,
            ProtocolConstant.ENV_TYPE.INTEGRATION, ProtocolConstant.ENV_TYPE.PRE_FORMAL, ProtocolConstant.ENV_TYPE.AWS,
            ProtocolConstant.ENV_TYPE.PARTY_HOME, ProtocolConstant.ENV_TYPE.FORMAL, ProtocolConstant.ENV_TYPE.FORMAL_B};

    public static String getLocalConfig() {
        return LOCAL_CONFIG;
    }

    /** The assets folder of the config of env (no trailing slash). */
    public static String getConfigPrePath(Context context, String env) {
        return CONFIG_ROOT + "/" + env;
    }

    public static ProtocolConstant.ENV_TYPE getEnvByKey(String key) {
        if (key == null) {
            return ProtocolConstant.ENV_TYPE.UNKNOWN;
        }
        try {
            int i = Integer.parseInt(key.trim());
            return i > 0 && i < ENV_KEYS.length ? ENV_KEYS[i] : ProtocolConstant.ENV_TYPE.UNKNOWN;
        } catch (NumberFormatException e) {
            for (ProtocolConstant.ENV_TYPE t : ProtocolConstant.ENV_TYPE.values()) {
                if (t.name().equalsIgnoreCase(key.trim())) {
                    return t;
                }
            }
            return ProtocolConstant.ENV_TYPE.UNKNOWN;
        }
    }

    /** A timing record: {"eventName", "id", "async", "extendInfo" (begin), "timeMillis" (now)}. */
    public static String getPerInfo(String eventName, String id, boolean async, String extendInfo) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventName", eventName);
            json.put("id", id);
            json.put("async", async);
            json.put("extendInfo", extendInfo);
            json.put("timeMillis", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The JSON answer a JS caller gets for a failure or success message. */
    public static String getErrorMessage(boolean success, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("message", message);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static String URLEncoder(String s) {
        try {
            return s == null ? null : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String URLDecoder(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Ends the app's process. */
    public static void doExitApplication() {
        Process.killProcess(Process.myPid());
    }
}
