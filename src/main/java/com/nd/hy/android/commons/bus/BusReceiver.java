package com.nd.hy.android.commons.bus;

/**
 * Receives the named events it was registered for on the MessageBus.
 */
public interface BusReceiver<T> {
    void onEvent(String name, T content);
}
