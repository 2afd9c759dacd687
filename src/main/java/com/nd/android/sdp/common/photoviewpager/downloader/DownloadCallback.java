package com.nd.android.sdp.common.photoviewpager.downloader;

/**
 * Told when a downloader may start (after any network confirmation) and when it is done.
 */
public interface DownloadCallback {
    void onStart();

    void onDone();
}
