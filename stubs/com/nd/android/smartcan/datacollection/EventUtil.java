// Stand-in for the maker's data-collection helpers (com.nd.android.smartcan.datacollection.EventUtil),
// not in the repo: the device and app facts sent with an event.
package com.nd.android.smartcan.datacollection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class EventUtil {
    public static Map<String, Object> getSysInfo(Context context) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("os", "android");
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("language", Locale.getDefault().toString());
        if (context != null) {
            info.put("package", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                info.put("app_version", pi.versionName);
                info.put("app_version_code", pi.versionCode);
            } catch (Exception ignored) {
            }
        }
        return info;
    }
}
