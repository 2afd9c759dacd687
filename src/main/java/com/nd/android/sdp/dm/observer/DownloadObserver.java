package com.nd.android.sdp.dm.observer;

/** What the download manager tells its listeners (on the main thread). */
public interface DownloadObserver {
    interface OnDownloadLisener {
        void onPause(String url);

        void onComplete(String url);

        /** Bytes done so far and the total (0 when unknown). */
        void onProgress(String url, long currentSize, long totalSize);

        void onCancel(String url);

        /** errorCode: the HTTP status when the server refused, otherwise -1. */
        void onError(String url, int errorCode);
    }
}
