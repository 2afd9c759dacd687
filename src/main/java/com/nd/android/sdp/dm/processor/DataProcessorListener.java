package com.nd.android.sdp.dm.processor;

public interface DataProcessorListener {
    default void onNotifyProgress(long a0, long a1) { }
    default boolean isCanceled() { return false; }
}
