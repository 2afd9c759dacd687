/*
 * Ties one host to its plugins: the constructor binds the application to the host and registers it
 * in PluginFrame, attach posts start to the main thread, and start parses the asset configuration,
 * builds the root view and plugins, and then notifies listeners. The host activity's callbacks
 * forward pause and resume, and destroy the application when the activity ends. destroy clears the
 * shared fields at once but removes plugins and views on the main thread. loadCount links attach
 * and destroy so that a start posted before a later attach or destroy never runs.
 */
package com.nd.hy.android.plugin.frame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.app.SimpleLifeCycleListener;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginConfigParser;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One plugin application: the plugins that an XML configuration in the assets lists, built for a host
 * (a PluginHost or a PluginContainer) and laid out in a root view put into the host's container.
 * The plugins are made on the main thread right after attach (so the host can finish its own set-up
 * first); then the life-cycle listeners get onCreated and the application listeners
 * onApplicationStart. The host activity's pause/resume reach the plugins, and a change of the root
 * view's size (rotation, full screen) is a mode change.
 */
public class PluginApplication<T> {

    private static final String TAG = PluginApplication.class.getSimpleName();

    public interface ApplicationListener<T> {
        void onApplicationStart(T application);

        void onApplicationStop(T application);
    }

    public interface PluginListener {
    }

    public interface OnPluginListener<T> {
    }

    /**
     * Held softly, so get() can return null later; every reader either checks for null or passes
     * null on.
     */
    private final SoftReference<T> hostRef;
    private final String configuration;
    private final String appId;
    /**
     * Bound to the main looper, so posted starts and teardowns run on the UI thread whichever
     * thread asked for them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both listener lists are copied before each loop, so a listener that adds or removes
     * listeners during its callback does not break the iteration.
     */
    private final List<ApplicationListener> applicationListeners = new ArrayList<>();
    private final List<SimpleLifeCycleListener> lifeCycleListeners = new ArrayList<>();
    private PluginContext<T> pluginContext;
    private PluginManager pluginManager;
    private PluginListener pluginListener;
    private OnPluginListener<T> onPluginListener;
    private ViewGroup container;
    private FrameLayout rootView;
    private Application.ActivityLifecycleCallbacks activityCallbacks;
    private boolean fullScreen;
    /**
     * Generation counter: attach and destroy each raise it, and a posted start runs only if it
     * still matches. Example: attach makes it 1, destroy makes it 2 before the post runs, so the
     * start sees 1 != 2 and does nothing.
     */
    private int loadCount;

    public PluginApplication(T host, String configuration) {
        this.hostRef = new SoftReference<>(host);
        this.configuration = configuration;
        // Any host that is not a PluginHost is cast to PluginContainer, so the host must be one of
        // the two.
        if (host instanceof PluginHost) {
            appId = ((PluginHost) host).getPlayerId();
            // Only a PluginHost seeds this field; for a container isFullScreen asks the container
            // each time.
            fullScreen = ((PluginHost) host).isFullScreen();
            ((PluginHost) host).bindApplication(this);
        } else {
            appId = ((PluginContainer) host).getTag();
            ((PluginContainer) host).bindApplication(this);
        }
        // Registering under an app id that is already present replaces the earlier application in
        // the registry.
        PluginFrame.getInstance().register(appId, this);
    }

    public String getAppId() {
        return appId;
    }

    public SoftReference<T> getHostReference() {
        return hostRef;
    }

    public SoftReference<T> getPlayerReference() {
        return hostRef;
    }

    public Context getContext() {
        T host = hostRef.get();
        if (host instanceof PluginHost) {
            return ((PluginHost) host).getContext();
        }
        // Null once the soft reference has been cleared.
        return host == null ? null : ((PluginContainer) host).getContext();
    }

    /** Builds the plugins again in the container, after stopping those already there. */
    public void load(int containerId) {
        // Only an application that was started has a manager; stop tells application listeners and
        // then tears everything down before the rebuild.
        if (pluginManager != null) {
            stop();
        }
        // Needed again because destroy has just unregistered this instance.
        PluginFrame.getInstance().register(appId, this);
        attach(containerId);
    }

    public void attach(final int containerId) {
        final int load = ++loadCount;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (load == loadCount) {
                    start(containerId);
                }
            }
        });
    }

    private void start(int containerId) {
        Context context = getContext();
        // The container is looked up in the host's activity; a context that is not an Activity, or
        // a missing or non-group view, is logged and nothing is changed.
        View view = context instanceof Activity ? ((Activity) context).findViewById(containerId) : null;
        if (!(view instanceof ViewGroup)) {
            Log.e(TAG, "no container " + containerId + " for " + appId);
            return;
        }
        List<PluginEntry> entries;
        try {
            // Parsed before the container is touched, so an unreadable configuration leaves the
            // container as it was.
            entries = PluginConfigParser.parse(context, configuration);
        } catch (Exception e) {
            Log.e(TAG, "plugin configuration " + configuration + " not read", e);
            return;
        }
        container = (ViewGroup) view;
        rootView = new FrameLayout(context) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // Posting runs notifyModeChanged after the current layout pass rather than inside
                // it, because plugins may remove, inflate or add views in response.
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyModeChanged();
                    }
                });
            }
        };
        container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both are set before any plugin is made, because createView reaches the root view through
        // the context back to this pluginManager field.
        pluginContext = new PluginContext<>(this);
        pluginManager = new PluginManager(rootView);
        for (PluginEntry entry : entries) {
            try {
                // Each plugin class needs a public (PluginContext, PluginEntry) constructor and
                // each indicator a no-argument one; an entry that fails is logged and skipped
                // while the rest are still built.
                Plugin plugin = (Plugin) Class.forName(entry.name)
                        .getConstructor(PluginContext.class, PluginEntry.class).newInstance(pluginContext, entry);
                BaseIndicator indicator = entry.indicator == null ? new BaseIndicator()
                        : (BaseIndicator) Class.forName(entry.indicator).newInstance();
                plugin.setIndicator(indicator);
                pluginManager.add(plugin);
            } catch (Exception e) {
                Log.e(TAG, "plugin " + entry.name + " not made", e);
            }
        }
        // Every plugin gets onAttach before any plugin runs startUp and shows a view.
        List<Plugin> plugins = pluginManager.getAllPlugins();
        for (Plugin plugin : plugins) {
            plugin.onAttach();
        }
        for (Plugin plugin : plugins) {
            plugin.startUp();
        }
        // The context is known to be an Activity here, since start returned earlier otherwise.
        watchActivity(context);
        // Each life-cycle listener gets onCreated and then onResume, all before the application
        // listeners hear onApplicationStart.
        for (SimpleLifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
            listener.onCreated();
            listener.onResume();
        }
        T host = hostRef.get();
        for (ApplicationListener listener : new ArrayList<>(applicationListeners)) {
            // The host passed here may be null if it has already been collected.
            listener.onApplicationStart(host);
        }
    }

    private void watchActivity(Context context) {
        final Activity activity = (Activity) context;
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                // The callbacks see every activity of the app, so the identity check keeps only
                // the host's; the manager check skips events that arrive after destroy but before
                // teardown has unregistered the callbacks.
                if (a == activity && pluginManager != null) {
                    for (SimpleLifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
                        listener.onResume();
                    }
                    for (Plugin plugin : pluginManager.getAllPlugins()) {
                        plugin.onResume();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity && pluginManager != null) {
                    for (SimpleLifeCycleListener listener : new ArrayList<>(lifeCycleListeners)) {
                        listener.onPause();
                    }
                    for (Plugin plugin : pluginManager.getAllPlugins()) {
                        plugin.onPause();
                    }
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    // Destroying the activity tears down without onApplicationStop, unlike stop.
                    destroy();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /** Every plugin gets the current mode (its indicator picks its layout and visibility again). */
    public void notifyModeChanged() {
        if (pluginManager == null) {
            return;
        }
        // For a container this reads its live state; for a PluginHost it reads the value last set
        // through setFullScreen.
        Mode mode = isFullScreen() ? Mode.FULL_SCREEN : Mode.NORMAL;
        for (Plugin plugin : pluginManager.getAllPlugins()) {
            plugin.onModeChanged(mode);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        // The field is updated before the host is told, so isFullScreen already returns the new
        // value if the host reports the change back right away.
        this.fullScreen = fullScreen;
        T host = hostRef.get();
        if (host instanceof PluginHost) {
            ((PluginHost) host).setFullScreen(fullScreen);
        } else if (host != null) {
            ((PluginContainer) host).setFullScreen(fullScreen);
        }
    }

    public boolean isFullScreen() {
        T host = hostRef.get();
        if (host instanceof PluginContainer) {
            return ((PluginContainer) host).isFullScreen();
        }
        return fullScreen;
    }

    /** Asks the host to stop (a reader closes its screen); a container just stops the application. */
    public void requestStop() {
        T host = hostRef.get();
        // A PluginHost decides how and when to stop; a container is stopped right away.
        if (host instanceof PluginHost) {
            ((PluginHost) host).requestStop();
        } else {
            stop();
        }
    }

    public void stop() {
        T host = hostRef.get();
        // Application listeners hear the stop while the plugins and views still exist, before
        // destroy removes them.
        for (ApplicationListener listener : new ArrayList<>(applicationListeners)) {
            listener.onApplicationStop(host);
        }
        destroy();
    }

    /** Destroys the plugins and takes the root view out; may be called off the main thread. */
    public void destroy() {
        // Cancels any start that attach posted and has not run yet.
        loadCount++;
        // The fields are captured and cleared at once, so later calls see a stopped application
        // and a second destroy returns at the null manager without running the teardown twice.
        final PluginManager manager = pluginManager;
        final ViewGroup oldContainer = container;
        final FrameLayout oldRoot = rootView;
        pluginManager = null;
        container = null;
        rootView = null;
        // Removes the entry only if the registry still maps this app id to this instance.
        PluginFrame.getInstance().unregister(appId, this);
        if (manager == null) {
            return;
        }
        Runnable teardown = new Runnable() {
            @Override
            public void run() {
                for (Plugin plugin : manager.getAllPlugins()) {
                    try {
                        // Each plugin gets onDestroy then onUnLoad; an exception is logged and the
                        // loop goes on to the next plugin.
                        plugin.onDestroy();
                        plugin.onUnLoad();
                    } catch (Exception e) {
                        Log.e(TAG, "plugin " + plugin.getId() + " destroy failed", e);
                    }
                }
                if (oldContainer != null) {
                    oldContainer.removeView(oldRoot);
                }
                // activityCallbacks is read when the teardown runs rather than captured, and is
                // unregistered through the old root's application context.
                if (activityCallbacks != null) {
                    ((Application) oldRoot.getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(activityCallbacks);
                    activityCallbacks = null;
                }
            }
        };
        // View changes must happen on the main thread: there the teardown runs at once, and from
        // any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            teardown.run();
        } else {
            handler.post(teardown);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginManager getPluginCore() {
        return pluginManager;
    }

    public int getWidth() {
        // Zero before start and after destroy, when there is no root view.
        return rootView == null ? 0 : rootView.getWidth();
    }

    public int getHeight() {
        return rootView == null ? 0 : rootView.getHeight();
    }

    public int[] getSize() {
        return new int[]{getWidth(), getHeight()};
    }

    /** The root view's place on the screen. */
    public int[] getLocationOnScreen() {
        // Stays at {0, 0} when there is no root view.
        int[] location = new int[2];
        if (rootView != null) {
            rootView.getLocationOnScreen(location);
        }
        return location;
    }

    public void setPluginListener(PluginListener listener) {
        this.pluginListener = listener;
    }

    public void setOnPluginListener(OnPluginListener<T> listener) {
        this.onPluginListener = listener;
    }

    public void addLifeCycleListener(SimpleLifeCycleListener listener) {
        lifeCycleListeners.add(listener);
    }

    public void addApplicationListener(ApplicationListener listener) {
        applicationListeners.add(listener);
    }

    public void setApplicationListener(ApplicationListener listener) {
        // Replaces every registered application listener with this single one.
        applicationListeners.clear();
        applicationListeners.add(listener);
    }
}
