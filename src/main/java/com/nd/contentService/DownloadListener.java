package com.nd.contentService;

public interface DownloadListener {
    default void onDownloadFail(java.lang.String a0, java.lang.String a1, int a2) { }
    default void onProgress(java.lang.String a0, long a1, long a2) { }
    default void onDownloadSuccess(java.lang.String a0, java.lang.String a1, java.lang.String a2) { }
    default void onRefreshSession(com.nd.contentService.DownloadEntity a0) { }
    default void onFailure(java.lang.String a0, java.lang.String a1, int a2) { }
    default void onFail(java.lang.String a0, java.lang.String a1, int a2) { }
    default void onSuccess(java.lang.String a0, java.lang.String a1, java.lang.String a2) { }
}
