package com.nd.hy.android.hermes.frame.view;

/**
 * Called with a page's state once the app is ready.
 */
public interface StateCallback<T> {
    void call(T state);
}
