// Stand-in for the maker's context holder (com.nd.smartcan.frame.util.AppContextUtils), not in the repo:
// the application context that the framework host was started with.
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class AppContextUtils {
    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
