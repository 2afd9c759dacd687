package com.nd.hy.android.plugin.frame.app;

/**
 * Life-cycle callbacks of a plugin application (its plugins created, the host paused or resumed).
 */
public class SimpleLifeCycleListener {

    public void onCreated() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
