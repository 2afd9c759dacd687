package com.nd.contentService.transfer;

public class FileUploader {
    public java.lang.Object upload(android.content.Context a0, com.nd.contentService.DownloadEntity a1, int a2, int a3, int a4, com.nd.contentService.listener.ContentListener a5, boolean a6) { return null; }
}
