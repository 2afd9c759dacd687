package com.nd.android.sdp.dm.processor;

public interface DataProcessor {
    default boolean processData(String a0, java.io.File a1, Class<? extends com.nd.android.sdp.dm.downloader.Downloader> a2, java.util.Map<String, String> a3, com.nd.android.sdp.dm.processor.DataProcessorListener a4) { return false; }
}
