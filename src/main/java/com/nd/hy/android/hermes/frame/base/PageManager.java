package com.nd.hy.android.hermes.frame.base;

/**
 * The hermes app's page registry; this app registers no pages with it, so releasing it has nothing to free.
 */
public enum PageManager {
    INSTANCE;

    public void destroy() {
    }
}
