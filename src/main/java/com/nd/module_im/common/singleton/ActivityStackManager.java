package com.nd.module_im.common.singleton;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.module_im.appFactoryComponent.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the stack of this application's live activities (through ActivityLifecycleCallbacks,
 * registered once by {@link #init(Context)}) and how many of them are started.
 */
public enum ActivityStackManager {
    INSTANCE;

    private final Stack<Activity> activityStack = new Stack<>();
    private int startedCount;
    private boolean registered;

    public synchronized void init(Context context) {
        if (registered || context == null) {
            return;
        }
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
        registered = true;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Finishes every activity still in the stack.
     */
    public void closeAllActivitys() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * True when none of this application's activities is started (all are stopped or none exists).
     */
    public boolean isAppSentToBackground() {
        return startedCount <= 0;
    }
}
