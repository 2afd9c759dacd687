package com.nd.android.sdp.common.photoviewpager.downloader;

import android.content.Context;

import java.io.File;

/**
 * A caller's own downloader for the viewer's large files (videos).
 */
public interface Downloader2 {
    void init(Context context, DownloadCallback callback);

    void download(String url, File file, String md5, ProgressListener progressListener);

    void remove(String url);
}
