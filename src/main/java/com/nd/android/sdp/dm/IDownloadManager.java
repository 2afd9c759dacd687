package com.nd.android.sdp.dm;

public interface IDownloadManager {
}
