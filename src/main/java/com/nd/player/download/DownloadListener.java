package com.nd.player.download;

/**
 * Told of a download's steps.
 */
public interface DownloadListener {

    void onStart(DownloadWorker worker, long currentSize);

    void onPrepare(DownloadWorker worker, long currentSize, long totalSize);

    void onProgress(DownloadWorker worker, long currentSize, long totalSize);

    /** The file is complete on disk (before it is reported complete). */
    void onPreComplete(DownloadWorker worker, long totalSize);

    void onComplete(DownloadWorker worker, long totalSize);

    void onCancel(DownloadWorker worker, long currentSize, long totalSize, String errorMsg);
}
