package com.nd.hy.android.commons.bus;

/**
 * App-wide events without content; they go through the MessageBus, so its receivers get them.
 */
public final class GlobalEventBus {

    private GlobalEventBus() {
    }

    public static void post(String name) {
        MessageBus.post(name, null);
    }
}
