/*
 * Sets out the contract between the chat file list screen and its presenter. The view side
 * receives loading state, transfer progress and results, pages, search results and errors. The
 * presenter side takes the screen's requests to load, search, upload, download, share, save,
 * delete and forward files. init and release bracket a presenter's use, and presenters add and
 * remove their listeners there.
 */
package com.nd.module_im.chatfilelist.ui;

import android.content.Context;

import com.nd.module_im.chatfilelist.bean.ChatFilePage;
import com.nd.module_im.chatfilelist.bean.ChatFileSearchPage;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

public interface FileListPresenter {

    interface FileListView {

        void setLoading(boolean loading);

        void close();

        void onDownloadPaused(String url);

        void onDownloadFailed(String url);

        void showLoading();

        void hideLoading();

        void onProgress(String uploadId, long sent, long total);

        void onUploadSuccess(String uploadId, Dentry dentry);

        void onUploadFailed(String uploadId, Exception e);

        void onDownloadProgress(String dentryId, long progress, long total);

        void onDownloadFinished(String dentryId, String localPath);

        void onSearchResult(ChatFileSearchPage data);

        void onFileAdded(FileInfo fileInfo);

        void showError(String message);

        void onFileRemoved(boolean deleted, FileInfo fileInfo);

        void onPageLoaded(ChatFilePage chatFilePage);

        void onConversationReady(Conversation conversation);

        /**
         * Unlike showError, takes an Android string resource id. The presenters here pass
         * ResourceIds string ids to it.
         */
        void showErrorRes(int resId);

    }

    void loadConversation(int type, long contact);

    void init(int contactType, long contactId, String conversationId);

    void release();

    /**
     * A call with isAppend false and timestamp 0 is what the contact presenter's receiver uses to
     * reload the list.
     */
    void loadFiles(boolean isAppend, long timestamp);

    void searchFiles(String text, boolean isAppend, long lastTime);

    void uploadFile(String path);

    /**
     * Returns whether the share went ahead. The contact presenter returns false for a null
     * fileInfo.
     */
    boolean shareFile(Context context, FileInfo fileInfo);

    boolean downloadFile(FileInfo fileInfo);

    void retryUpload(FileInfo fileInfo);

    /**
     * The group presenter answers from the group's tag and the user's role.
     */
    boolean canManage();

    boolean pauseDownload(FileInfo info);

    boolean restartDownload(FileInfo info);

    void saveToNetDisk(FileInfo info);

    void deleteFile(FileInfo info);

    void forwardFile(FileInfo info);
}
