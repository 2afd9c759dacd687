/*
 * Offers startDownload, taking a context, a DownloadEntity and a ContentListener.
 */
package com.nd.contentService.transfer;

public class FileDownloader {
    public void startDownload(android.content.Context context, com.nd.contentService.DownloadEntity entity, com.nd.contentService.listener.ContentListener listener) { }
}
