/*
 * Resume, pause and destroy callbacks; the dispatcher forwards them only to plugins implementing
 * this interface.
 */
package com.nd.sdp.ele.android.reader.core.listener;

/**
 * 生命周期监听
 */

public interface LifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
