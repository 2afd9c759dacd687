/*
 * Starts the app in two phases. launch times initApp on the caller's thread and then starts a
 * background task that initializes the libraries and calls onSetup. When that task finishes, it
 * posts the ready event, sets the ready flag and starts a second background task for
 * onDeferredInit. Errors from the setup task are logged. terminate reverses the setup, calling the
 * subclass hook first.
 */
package com.nd.hy.android.hermes.frame;

import android.content.Context;

import com.nd.hy.android.commons.bus.GlobalEventBus;
import com.nd.hy.android.commons.util.BackgroundTask;
import com.nd.hy.android.commons.util.time.StopWatch;
import com.nd.hy.android.hermes.frame.base.AppContext;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.hermes.frame.service.RequestManager;

/**
 * HY应用程序启动器抽象类。
 */
public abstract class AppLauncher {

    /**
     * Static, so every launcher instance shares one initializer and therefore one release path.
     */
    private static AppInitializer initializer = new AppInitializer();

    /**
     * Launch the hermes app.
     */
    public void launch(final Context context) {
        // initApp runs on the calling thread, and launch does not return until it completes; the
        // measured cost is the blocking time reported below.
        final long cost = StopWatch.measure(new Runnable() {
            @Override
            public void run() {
                initApp(context);
            }
        });

        // Asynchronous initialization
        startAsyncInit();

        // A cost over 10 ms is logged at error level so a slow start stands out: 12 gives an E
        // line, while exactly 10 gives a D line.
        if (cost > 10L) {
            HermesLogger.E.print("onInitialize cost time(ms): " + cost);
        } else {
            HermesLogger.D.print("onInitialize cost time(ms): " + cost);
        }
    }

    /**
     * Deferred full initialization in non-blocking way.
     */
    private void startAsyncInit() {
        new BackgroundTask<Void>() {
            @Override
            public Void call() throws Exception {
                initializer.initLibraries();
                onSetup();
                return null;
            }

            @Override
            protected void onFinished() throws RuntimeException {
                super.onFinished();

                // Broadcast the ready signal...
                GlobalEventBus.post("sGlobalEventApplicationIsReady");
                // The flag is raised in the finish callback of the setup task, not on the launch
                // thread, so it stays false while launch returns.
                AppContext.setReady(true);

                // Deferred work starts only after the ready event and flag, and it runs in its own
                // task, so it never delays the ready signal.
                runDeferredInit();
            }

            @Override
            protected void onError(Exception e) throws RuntimeException {
                super.onError(e);
                HermesLogger.E.print(e);
            }
        }.execute();
    }

    /**
     * Run the deferred initialization in a background thread.
     */
    private void runDeferredInit() {
        new BackgroundTask<Void>() {
            @Override
            public Void call() throws Exception {
                onDeferredInit();
                return null;
            }
        }.execute();
    }

    /**
     * Initialize the core part of hermes App.
     */
    protected void initApp(Context ctx) {
        // The default passes no request manager; a subclass that needs one overrides initApp and
        // calls initAppWith.
        initAppWith(ctx, null);
    }

    /**
     * Initialize the core part of hermes App.
     */
    protected void initAppWith(Context ctx, RequestManager manager) {
        initializer.init(ctx, manager);
    }

    /**
     * This method runs in a background thread.
     */
    protected void onDeferredInit() {
    }

    /**
     * Terminate the hermes App.
     */
    public void terminate() {
        // Subclass resources are released before the shared libraries that they may still use.
        onRelease();
        initializer.release();
    }

    /**
     * 安装程序。
     * <p>该方法运行在后台线程中。</p>
     */
    protected abstract void onSetup();

    /**
     * 释放资源。
     */
    protected abstract void onRelease();

}
