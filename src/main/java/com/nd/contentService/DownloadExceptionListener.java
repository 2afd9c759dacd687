package com.nd.contentService;

/** Told about a failed content-service transfer. */
public interface DownloadExceptionListener {
    void onException(String url, String localPath, boolean isDownload, Exception e);
}
