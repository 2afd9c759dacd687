package com.nd.android.sdp.dm.processor;

import com.nd.android.sdp.dm.downloader.Downloader;

import java.io.File;
import java.util.Map;

/** Fetches a url into a file in place of the built-in HTTP download; needs a public no-argument constructor. */
public interface DataProcessor {
    /** true when the file was fetched whole. */
    boolean processData(String url, File downFile, Class<? extends Downloader> downloaderClass,
                        Map<String, String> head, DataProcessorListener listener) throws Throwable;
}
