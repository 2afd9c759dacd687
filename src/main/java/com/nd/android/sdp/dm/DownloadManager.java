package com.nd.android.sdp.dm;

public class DownloadManager {
    public static final com.nd.android.sdp.dm.DownloadManager INSTANCE = new com.nd.android.sdp.dm.DownloadManager();
    public com.nd.android.sdp.dm.pojo.IDownloadInfo getDownloadInfo(android.content.Context a0, java.lang.Class<com.nd.android.sdp.dm.pojo.BaseDownloadInfo> a1, java.lang.String a2) { return null; }
    public void pause(android.content.Context a0, java.lang.String a1) { }
    public void start(android.content.Context a0, java.lang.String a1, java.lang.String a2, com.nd.android.sdp.dm.options.DownloadOptions a3) { }
    public void registerDownloadListener(android.content.Context a0, com.nd.android.sdp.dm.observer.DownloadObserver.OnDownloadLisener a1) { }
    public void unregisterDownloadListener(com.nd.android.sdp.dm.observer.DownloadObserver.OnDownloadLisener a0) { }
    public void init(android.content.Context a0, java.lang.Class<? extends com.nd.android.sdp.dm.processor.DataProcessor> a1) { }
    public android.support.v4.util.ArrayMap<java.lang.String,com.nd.android.sdp.dm.pojo.IDownloadInfo> getDownloadInfos(android.content.Context a0, java.lang.Class<? extends com.nd.android.sdp.dm.pojo.IDownloadInfo> a1, java.lang.String a2) { return null; }
    public void cancel(android.content.Context a0, java.lang.String a1) { }
    public void pauseAll(android.content.Context a0) { }
}
