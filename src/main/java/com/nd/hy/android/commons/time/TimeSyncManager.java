/*
 * Keeps a static offset between a server clock and the device clock so local time can be
 * corrected. init or initWithFetcher stores the application context and a TimeFetcher, registers a
 * receiver for clock and time-zone changes, and starts a first sync. Each sync runs the fetcher
 * through a BackgroundTask and, on success, stores server time minus the current local time. A
 * change of system time or zone starts another sync, because the stored offset no longer matches
 * the new local clock.
 */
package com.nd.hy.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;

import com.nd.hy.android.commons.util.BackgroundTask;

/**
 * <strong>快速从服务器同步时间</strong><br/>
 */
public class TimeSyncManager {

    // 防止系统时间改变使offset不正确
    private static long offset = Long.MAX_VALUE;
    // 应用上下文
    private static Context appContext = null;
    // 时间获取者 业务层自己实现
    private static TimeFetcher timeFetcher = null;
    // 时间改版广播接收者
    private static BroadcastReceiver timeReceiver = new SystemTimeChangedReceiver();
    // 是否正在同步
    private static volatile boolean fetching;

    /**
     * Set after the first initWithFetcher, so later init calls are ignored, including ones that
     * pass a different fetcher.
     */
    private static boolean initialized;

    /**
     * 初始化
     */
    public static void init(@NonNull Context context) {

        Context appCxt = context.getApplicationContext();

        // A context that itself implements TimeFetcher serves as the fetcher; otherwise no fetcher
        // is set and startSync does nothing.
        if (context instanceof TimeFetcher) {
            initWithFetcher(appCxt, (TimeFetcher) context);
        }
        else {
            initWithFetcher(appCxt, null);
        }
    }

    public static void initWithFetcher(@NonNull Context context, TimeFetcher timeFetcher) {
        if (!initialized) {
            appContext = context;

            setTimeFetcher(timeFetcher);

            registerTimeChangeReceiver();

            startSync();

            initialized = true;
        }
    }

    /**
     * 释放
     */
    public static void release() {

        // Long.MAX_VALUE marks the offset as not synced again.
        if (appContext != null) {
            appContext.unregisterReceiver(timeReceiver);
            offset = Long.MAX_VALUE;
        }
    }

    /**
     * 更新时间偏移
     */
    private static void updateOffset(Long serverSystemTime) {
        // Example: the server reports 1,000,500 ms while the device reads 1,000,000 ms, so the
        // offset is 500, and local time plus 500 gives server time.
        offset = serverSystemTime - System.currentTimeMillis();
    }

    private static void registerTimeChangeReceiver() {

        new RegisterReceiverTask().execute();
    }

    private static void setTimeFetcher(TimeFetcher timeFetcher_) {
        timeFetcher = timeFetcher_;
    }

    /**
     * 执行同步
     */
    public static void startSync() {

        // fetching stops a second fetch from starting while one is running; it is cleared only in
        // FetchTimeTask.onFinally.
        if (!fetching && timeFetcher != null) {
            fetching = true;
            new FetchTimeTask().execute();;
        }
    }

    private static class FetchTimeTask extends BackgroundTask {

        @Override
        protected void onSuccess(Object o) throws Exception {
            onTimeFetched((Long) o);
        }

        @Override
        public Object call() throws Exception {
            return fetchTime();
        }

        public Long fetchTime() throws Exception {
            return timeFetcher.fetchTime();
        }

        /**
         * Calls the base onSuccess before recording the offset; the result arrives cast to Long,
         * so a null from the fetcher fails when it is unboxed in updateOffset.
         */
        protected void onTimeFetched(Long data) throws Exception {

            super.onSuccess(data);
            // 设置偏移值
            updateOffset(data);
        }

        @Override
        protected void onFinally() throws RuntimeException {
            super.onFinally();

            fetching = false;
        }

    }

    private static class RegisterReceiverTask extends BackgroundTask {

        @Override
        public Object call() throws Exception {
            return registerTimeReceiver();
        }

        public Void registerTimeReceiver() throws Exception {

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            // 注册广播接收者
            appContext.registerReceiver(timeReceiver, filter);

            return null;
        }

    }


    /**
     * Fetches the server's current time in milliseconds.
     */
    public interface TimeFetcher {
        Long fetchTime() throws Exception;
    }

    /**
     * Syncs again when the system clock or time zone is changed.
     */
    private static class SystemTimeChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TIME_TICK arrives every minute without the clock being changed, so it is ignored;
            // only an explicit time or zone change starts a resync.
            if (!Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                startSync();
            }
        }
    }

}
