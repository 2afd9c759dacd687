package com.nd.contentService.listener;

import com.nd.contentService.DownloadEntity;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * Commmon download listener
 *
 */
public interface ContentListener {
	/**
	 * Asked to set a fresh session on the entity
	 * @param downloadEntity
	 */
	void onRefreshSession(DownloadEntity downloadEntity) throws ResourceException;
	
	/**
	 * Call when downloading a file. It will be called for more times until the download is done.
	 *
     * @param id
     * @param downloadedSize      download size(byte)
     * @param totalSize           total size(byte)
     */
    void onProgress(String id, long downloadedSize, long totalSize);

    /**
     * Call when the upload has succeeded.
     * @param dentry   dentry model
     * @param md5      file md5
     */
    void onUploadSuccess(String localPath, Dentry dentry, String md5);
    
    /**
     * Call when the download has succeeded.
     * @param localPath
     */
    void onDownloadSuccess(String url, String localPath, String status);
    
    /**
     * Execption Failure Callback
     * @param localPath  local file path
     * @param isDownload true for a download
     * @param e          Exception
     */
    void onFailure(String url, String localPath, boolean isDownload,  Exception e);
}
