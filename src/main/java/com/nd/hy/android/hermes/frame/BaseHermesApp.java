package com.nd.hy.android.hermes.frame;

import android.app.Application;
import android.content.Context;

import com.nd.hy.android.commons.time.TimeSyncManager;
import com.nd.hy.android.hermes.frame.service.RequestManager;

public abstract class BaseHermesApp extends Application {

    /**
     * Created with the app instance, before onCreate runs; each launcher hook forwards to an
     * overridable method of this app.
     */
    private AppLauncher launcher = new AppLauncher() {
        @Override
        protected void initApp(Context ctx) {
            // Whatever createRequestManager returns, null included, is handed to
            // ActionHandler.INSTANCE.
            super.initAppWith(ctx, createRequestManager());
            // Runs after the core init on the same thread, so AppContext and ActionHandler are
            // already set up here.
            onPostInit();
        }

        @Override
        protected void onSetup() {
            setupServices();
        }

        @Override
        protected void onDeferredInit() {
            // Keep the super call so the launcher's own deferred step runs before the time module
            // starts.
            super.onDeferredInit();
            initTimeSync();
        }

        @Override
        protected void onRelease() {
            releaseServices();
        }
    };

    /**
     * Initialization of app instance follows the steps listed below:<ol>
     * <li><b>call method <code>initApp(Context)</code> indirectly in the current app instance
     * thread</b>;</li>
     * <li><i>call method <code>onSetup()</code> in a background thread</i>.</li>
     * </ol>
     */
    @Override
    public final void onCreate() {
        // Android requires the super call; launch then blocks only for initApp, while
        // setupServices runs later in the background.
        super.onCreate();
        launcher.launch(this);
    }

    /**
     * Create a request manager for current app. The default is null.
     *
     * @return the instance of a request manager if needed, otherwise keep the default is okay.
     */
    protected RequestManager createRequestManager() {
        return null;
    }

    /**
     * Executed in the thread of current app instance.
     * <p>This method is generally used to initialize some core components that are needed
     * immediately. For all of the rest components, you should use
     * <code>setupServices()</code> method for deferred initialization.</p>
     * <p><b>This method blocks the instantiation of current app instance, so keep it
     * as short as possible.</b></p>
     */
    protected void onPostInit(){}

    /**
     * Release all related resources.
     * <p>Invoked when the launcher terminates.</p>
     */
    protected abstract void releaseServices();

    /**
     * Setup all of the rest services during app initialization.
     * <p>Invoked in a background thread.</p>
     */
    protected abstract void setupServices();

    /**
     * Initializes the time module by default.
     * <p>Invoked in a background thread after the app is ready.</p>
     */
    protected void initTimeSync() {
        TimeSyncManager.init(this);
    }

}
