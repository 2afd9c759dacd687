package com.nd.module_im.viewInterface.chat.item;

/**
 * Download state of one item's file; each callback is given the download url.
 */
public interface MessageItemCallback {

    void onDownloadPaused(String url);

    void onDownloaded(String url);

    void onNotDownloaded(String url);

    void onDownloadFailed(String url);

    void onProgress(String url, long p, long total);
}
