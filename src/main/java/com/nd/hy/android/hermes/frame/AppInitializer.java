/*
 * Sets up and tears down the app's shared libraries around one stored application context. init
 * stores that context in AppContext and gives the request manager to the ActionHandler singleton.
 * initLibraries and release both read the context back from AppContext, so init has to run before
 * either of them.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.time.TimeSyncManager;
import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.commons.util.time.StopWatch;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public class AppInitializer {

    /**
     * @param requestManager system requestManager
     */
    public void init(Context app, RequestManager requestManager) {
        // This must come before the other steps, because NetStateManager.init and
        // NetStateManager.destroy both take the context stored here.
        AppContext.setAppContext(app);
        ActionHandler.INSTANCE.init(requestManager);
    }

    /**
     * Releases the libraries initialized by this class.
     */
    public void release() {
        TimeSyncManager.release();

        ActiveAndroid.dispose();
        NetStateManager.destroy(AppContext.getAppContext());

        PageManager.INSTANCE.destroy();
    }

    /**
     * <p>Initializes the libraries; called in a background thread.</p>
     */
    public void initLibraries() {
        StopWatch timer = new StopWatch();
        Context context = AppContext.getAppContext();

        // Network state listener
        NetStateManager.init(context);
        // logLap logs the time of each library's start separately, so a slow step can be singled
        // out.
        timer.logLap("NetStateManager init");

        // Database ORM framework
        ActiveAndroid.initialize(context);
        timer.logLap("ActiveAndroid init");
    }

}
