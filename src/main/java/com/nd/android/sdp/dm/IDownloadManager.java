/*
 * Three operations act on a download identified by its url; start also takes an expected MD5 and
 * options.
 */
package com.nd.android.sdp.dm;

import android.content.Context;

import com.nd.android.sdp.dm.options.DownloadOptions;

/** The download manager's operations. */
public interface IDownloadManager {
    void start(Context context, String url, String md5, DownloadOptions options);

    void pause(Context context, String url);

    void cancel(Context context, String url);
}
