/*
 * Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer), which the repo does not hold:
 * plain HTTP transfers to the content-service stand-in.
 */
package com.nd.smartcan.datatransfer.listener;

/** Told how an upload or download of (remoteUrl, localPath) goes; the result of an upload is its Dentry. */
public interface IDataProcessListener {
    void onNotifyBeginExecute(String remoteUrl, String localPath, boolean isDownload);

    void onNotifyProgress(String remoteUrl, String localPath, boolean isDownload, long finished, long total);

    void onNotifyPostExecute(String remoteUrl, String localPath, boolean isDownload, Object result);

    void onNotifyPostFail(String remoteUrl, String localPath, boolean isDownload, Exception e);
}
