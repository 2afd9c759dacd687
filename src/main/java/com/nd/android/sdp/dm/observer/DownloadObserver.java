package com.nd.android.sdp.dm.observer;

public interface DownloadObserver {
    public interface OnDownloadLisener {
    }
}
