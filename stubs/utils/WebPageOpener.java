/*
 * Stand-in for the maker's web page opener (package utils), outside code that is not in this repo; the app
 * has no web container of its own. A page opens in the device's browser (ACTION_VIEW), after its macros are
 * filled. JS modules registered for web pages are kept by name for the web container that would expose them.
 */
package utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

public class WebPageOpener {

    private static final Map<String, Object> JS_MODULES = new HashMap<>();

    public static boolean openWebPage(Context context, String url) {
        return open(context, url);
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null, null, false, null);
    }

    public static boolean open(Context context, String url, String title, Bundle extras, boolean showTitle,
                               UrlMacroparameterUtils.UrlParamValue value) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        url = UrlMacroparameterUtils.replaceMacros(context, UrlMacroparameterUtils.replaceMacros(url, value));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (title != null) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static synchronized void registerJsModule(Context context, String name, Object module) {
        JS_MODULES.put(name, module);
    }

    public static synchronized Object getJsModule(String name) {
        return JS_MODULES.get(name);
    }
}
