// Stand-in for the maker's polling helper (com.nd.smartcan.accountclient.extend.PollingUtils), not in
// the repo: starts a service now and then every 30 minutes through AlarmManager, or stops that.
package com.nd.smartcan.accountclient.extend;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class PollingUtils {
    private static final long INTERVAL = 30 * 60 * 1000L;

    public static void startPollingService(Context context, Class<?> service) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), INTERVAL, pending(context, service));
    }

    public static void stopPollingService(Context context, Class<?> service) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pending(context, service));
    }

    private static PendingIntent pending(Context context, Class<?> service) {
        return PendingIntent.getService(context, 0, new Intent(context, service),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
