package com.nd.module_im.viewInterface.chat.item;

/**
 * Reports progress as p out of total, then either completion or an error message.
 */
public interface ProgressCallback {

    void onProgress(long p, long total);

    void onUploadFailed();

    void onUploadSucceeded(String msg);
}
