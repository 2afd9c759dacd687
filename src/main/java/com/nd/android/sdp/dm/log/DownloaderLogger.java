package com.nd.android.sdp.dm.log;

public interface DownloaderLogger {
    default void logRetry(String a0, java.util.Map<String, String> a1, Throwable a2, int a3) { }
    default void logRetrySuccess(String a0, java.util.HashMap<String, String> a1, int a2) { }
}
