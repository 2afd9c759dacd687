package com.nd.contentService.transfer;

public class FileDownloader {
    public void startDownload(android.content.Context a0, com.nd.contentService.DownloadEntity a1, com.nd.contentService.listener.ContentListener a2) { }
}
