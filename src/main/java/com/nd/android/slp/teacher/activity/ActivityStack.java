/*
 * Keeps a static list of weak references to activities, so being listed here never keeps an
 * activity alive. register adds an activity only when no live entry already refers to an equal
 * one. unregister removes the first entry whose live referent equals the given activity and clears
 * that reference. Both methods ignore a null activity, and entries whose activities were collected
 * stay in the list as cleared references.
 */
package com.nd.android.slp.teacher.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title:Activity 堆栈</p>
 */
public class ActivityStack {
    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    /**
     * 注册Activity, 放入Activity堆栈中
     */
    public static void register(Activity activity) {
        if (null != activity) {
            try {
                for (WeakReference<Activity> activityWeakReference : activities) {
                    if (null != activityWeakReference) {
                        Activity existActivity = activityWeakReference.get();
                        if (null != existActivity && existActivity.equals(activity)) {
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            activities.add(new WeakReference<>(activity));
        }
    }

    /**
     * 删除Activity, 从Activity堆栈中移除
     */
    public static void unregister(Activity activity) {
        if (null != activity) {
            try {
                for (WeakReference<Activity> activityWeakReference : activities) {
                    if (null != activityWeakReference) {
                        Activity existActivity = activityWeakReference.get();
                        if (null != existActivity && existActivity.equals(activity)) {
                            // The return right after this removal means the for-each iterator is
                            // never advanced over the changed list.
                            activities.remove(activityWeakReference);
                            activityWeakReference.clear();
                            return;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
