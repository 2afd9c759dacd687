package com.nd.module_im.viewInterface.chat.item;

/**
 * Reports upload progress as p out of total, then either a failed upload or a finished one with its file path.
 */
public interface ProgressCallback {

    void onProgress(long p, long total);

    void onUploadFailed();

    void onUploadSucceeded(String filePath);
}
