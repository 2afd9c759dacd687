/*
 * Stand-in for the maker's url macro helper (package utils.urlParam), outside code that is not in this repo.
 * It fills the macros of a page url: the user's ${uid} (also #uid#), ${nickname} and ${displayName} from a
 * UrlParamValue, and the context's ${language} (the locale tag) and ${app_version}.
 */
package utils.urlParam;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Locale;

public class UrlMacroparameterUtils {

    public static class UrlParamValue {
        public long uid;
        public String nickName;
        public String displayName;
    }

    public static String replaceMacros(String url, UrlParamValue value) {
        if (TextUtils.isEmpty(url) || value == null) {
            return url;
        }
        String uid = Long.toString(value.uid);
        url = url.replace("${uid}", uid).replace("#uid#", uid);
        if (value.nickName != null) {
            url = url.replace("${nickname}", value.nickName);
        }
        if (value.displayName != null) {
            url = url.replace("${displayName}", value.displayName);
        }
        return url;
    }

    public static String replaceMacroParams(String url, UrlParamValue value) {
        return replaceMacros(url, value);
    }

    public static String replaceMacroparameters(String url, UrlParamValue value) {
        return replaceMacros(url, value);
    }

    public static String replaceMacros(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return url;
        }
        url = url.replace("${language}", Locale.getDefault().toString());
        if (url.contains("${app_version}")) {
            String version = "";
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            url = url.replace("${app_version}", version == null ? "" : version);
        }
        return url;
    }

    public static String replaceContextParams(Context context, String url) {
        return replaceMacros(context, url);
    }

    public static String replaceContextMacros(Context context, String url) {
        return replaceMacros(context, url);
    }
}
