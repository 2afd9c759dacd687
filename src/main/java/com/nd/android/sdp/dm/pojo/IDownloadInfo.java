package com.nd.android.sdp.dm.pojo;

public interface IDownloadInfo {
    default java.lang.String getFilePath() { return null; }
    default com.nd.android.sdp.dm.state.State getState() { return null; }
    default long getCurrentSize() { return 0; }
    default java.lang.String getUrl() { return null; }
    default long getTotalSize() { return 0; }
    default java.lang.String getMd5() { return null; }
    default void setHttpState(int a0) { }
    default int getHttpState() { return 0; }
    default void setUrl(String a0) { }
    default void setState(com.nd.android.sdp.dm.state.State a0) { }
    default void setCurrentSize(long a0) { }
    default void setFilePath(String a0) { }
    default void setTotalSize(long a0) { }
    default void setMd5(String a0) { }
}
