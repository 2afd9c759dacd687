package com.nd.contentService;

public interface DownloadExceptionListener {
    default void onException(java.lang.String a0, java.lang.String a1, boolean a2, java.lang.Exception a3) { }
    default void onException(java.lang.String a0, java.lang.String a1, boolean a2, com.nd.contentService.ContentServiceException a3) { }
}
