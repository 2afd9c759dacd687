package com.nd.android.sdp.dm.processor;

/** Given to a DataProcessor while it fetches. */
public interface DataProcessorListener {
    void onNotifyProgress(long totalBytes, long finishedBytes);

    boolean isCanceled();
}
