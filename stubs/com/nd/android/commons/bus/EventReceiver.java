/*
 * Stand-in for the maker's event bus library (com.nd.android.commons.bus), which no registry serves:
 * a receiver of named events.
 */
package com.nd.android.commons.bus;

public interface EventReceiver<T> {

    void onEvent(String name, T data);
}
