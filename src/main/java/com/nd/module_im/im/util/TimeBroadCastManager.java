/*
 * Turns system time broadcasts into ticks on one shared subject. init registers a receiver on the
 * application context, and each broadcast it receives pushes a null item to subscribers of
 * getUpdatePublishSubject. unregister drops the receiver so that a later init can register it
 * again.
 */
package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.subjects.PublishSubject;

/**
 * Publishes a tick each minute and when the clock, date or time zone changes, so that relative
 * time labels ("just now", "yesterday") are formatted again.
 */
public enum TimeBroadCastManager {
    INSTANCE;

    private final PublishSubject<Void> updateSubject = PublishSubject.create();
    private Context context;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateSubject.onNext(null);
        }
    };

    public synchronized void init(Context ctx) {
        // A second init while registered, or a null context, does nothing, so the receiver is
        // registered at most once.
        if (context != null || ctx == null) {
            return;
        }
        // The application context keeps the registration independent of the caller's lifetime.
        context = ctx.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public synchronized void unregister() {
        if (context == null) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
        // Clearing the context both marks the receiver as unregistered and reopens init.
        context = null;
    }

    public PublishSubject<Void> getUpdatePublishSubject() {
        return updateSubject;
    }
}
