package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/** What the download manager knows of one url; needs a public no-argument constructor. */
public interface IDownloadInfo {
    String getUrl();
    void setUrl(String url);
    String getMd5();
    void setMd5(String md5);
    String getFilePath();
    void setFilePath(String filePath);
    long getTotalSize();
    void setTotalSize(long totalSize);
    long getCurrentSize();
    void setCurrentSize(long currentSize);
    State getState();
    void setState(State state);
    int getHttpState();
    void setHttpState(int httpState);
}
