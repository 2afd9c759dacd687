package com.nd.module_im.im.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Whether the recent list may be pulled to refresh: not while a row's unread bubble is being
 * dragged (each drag adds an intercept on down and removes it on up).
 */
public enum RecentContactPtrManager {
    INSTANCE;

    private final AtomicInteger intercepts = new AtomicInteger();

    public boolean isPtrAvailable() {
        return intercepts.get() <= 0;
    }

    public void addIntercept() {
        intercepts.incrementAndGet();
    }

    public void removeIntercept() {
        if (intercepts.decrementAndGet() < 0) {
            intercepts.set(0);
        }
    }
}
