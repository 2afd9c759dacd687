// Stand-in for the maker's data layer manager (com.nd.smartcan.datalayer.manager.SdkManager), not in the
// repo: the app the framework host was started with.
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager sharedManager() {
        return INSTANCE;
    }

    public Application getApp() {
        return (Application) AppFactory.instance().getApplicationContext();
    }
}
