package com.nd.module_im.viewInterface.chat.item;

/**
 * Per-item callbacks, each identifying the affected message by its id.
 */
public interface MessageItemCallback {

    void onDownloadPaused(String messageId);

    void onDownloaded(String messageId);

    void onNotDownloaded(String messageId);

    void onDownloadFailed(String messageId);

    void onProgress(String messageId, long p, long total);
}
