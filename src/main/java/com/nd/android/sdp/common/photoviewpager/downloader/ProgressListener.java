package com.nd.android.sdp.common.photoviewpager.downloader;

/**
 * Progress of one download by url.
 */
public interface ProgressListener {
    void onStart(String url);

    void onStatus(String url, int status);

    void onProgress(String url, long progress, long total);

    void onComplete(String url);
}
