/*
 * Stores every IDownloadInfo property in its own private field, and each getter returns exactly
 * what its setter last stored, with no checks, conversion or copying. A new record has a null url,
 * md5, path and state, and zero sizes and httpState.
 */
package com.nd.android.sdp.dm.pojo;

import com.nd.android.sdp.dm.state.State;

/** The plain record of one download. */
public class BaseDownloadInfo implements IDownloadInfo {
    private String url;
    private String md5;
    private String filePath;
    private long totalSize;
    private long currentSize;
    /**
     * Stays null until setState is called; nothing here defaults it to any State constant.
     */
    private State state;
    private int httpState;

    @Override public String getUrl() { return url; }
    @Override public void setUrl(String url) { this.url = url; }
    @Override public String getMd5() { return md5; }
    @Override public void setMd5(String md5) { this.md5 = md5; }
    @Override public String getFilePath() { return filePath; }
    @Override public void setFilePath(String filePath) { this.filePath = filePath; }
    @Override public long getTotalSize() { return totalSize; }
    @Override public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    @Override public long getCurrentSize() { return currentSize; }
    @Override public void setCurrentSize(long currentSize) { this.currentSize = currentSize; }
    @Override public State getState() { return state; }
    @Override public void setState(State state) { this.state = state; }
    @Override public int getHttpState() { return httpState; }
    @Override public void setHttpState(int httpState) { this.httpState = httpState; }
}
