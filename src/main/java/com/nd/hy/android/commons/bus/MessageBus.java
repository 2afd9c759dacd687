package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's named-event bus: receivers register for event names and get each posted event on the main thread.
 * Hosts (views, presenters) register as BusReceivers when they are ones.
 */
public final class MessageBus {

    private static final Map<String, Set<BusReceiver>> RECEIVERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MessageBus() {
    }

    /**
     * Registers a host that is a BusReceiver for every event; other hosts receive nothing.
     */
    public static void register(Object host) {
        if (host instanceof BusReceiver) {
            registerReceiver((BusReceiver) host, "*");
        }
    }

    public static void unregister(Object host) {
        if (host instanceof BusReceiver) {
            unregisterReceiver((BusReceiver) host);
        }
    }

    /**
     * Registers the receiver for the given event names ("*" for all).
     */
    public static void registerReceiver(BusReceiver receiver, String... names) {
        for (String name : names) {
            Set<BusReceiver> set = RECEIVERS.get(name);
            if (set == null) {
                set = new CopyOnWriteArraySet<>();
                RECEIVERS.put(name, set);
            }
            set.add(receiver);
        }
    }

    public static void unregisterReceiver(BusReceiver receiver) {
        for (Set<BusReceiver> set : RECEIVERS.values()) {
            set.remove(receiver);
        }
    }

    /**
     * Delivers the event on the main thread to the receivers of its name and of "*".
     */
    @SuppressWarnings("unchecked")
    public static void post(final String name, final Object content) {
        final List<BusReceiver> targets = new ArrayList<>();
        for (String key : new String[]{name, "*"}) {
            Set<BusReceiver> set = RECEIVERS.get(key);
            if (set != null) {
                targets.addAll(set);
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (BusReceiver receiver : targets) {
                    receiver.onEvent(name, content);
                }
            }
        });
    }
}
