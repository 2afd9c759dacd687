/*
 * Stand-in for the maker's event bus library (com.nd.android.commons.bus), which no registry serves.
 * Receivers register for event names; postEvent hands the event to each receiver of that name on the
 * main thread (at once when posted from it).
 */
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    private static final Map<String, List<EventReceiver>> RECEIVERS = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static void registerReceiver(EventReceiver receiver, String... names) {
        for (String name : names) {
            List<EventReceiver> list = RECEIVERS.get(name);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                RECEIVERS.put(name, list);
            }
            if (!list.contains(receiver)) {
                list.add(receiver);
            }
        }
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        for (List<EventReceiver> list : RECEIVERS.values()) {
            list.remove(receiver);
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(final String name, final Object data) {
        List<EventReceiver> list = RECEIVERS.get(name);
        if (list == null) {
            return;
        }
        for (final EventReceiver receiver : new ArrayList<>(list)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                receiver.onEvent(name, data);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onEvent(name, data);
                    }
                });
            }
        }
    }
}
