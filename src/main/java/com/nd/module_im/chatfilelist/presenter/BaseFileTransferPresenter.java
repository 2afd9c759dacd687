/*
 * Builds the file list of one conversation as FileInfo rows and drives uploads, downloads,
 * deletes, forwarding and search for those rows, reporting every result to a FileListView. Rows
 * come from three sources: server dentries, upload records still pending for this contact, and the
 * download manager's per-url records. init must run first, because it stores the contact and
 * conversation, fetches the upload and download managers and registers the two listeners; release
 * removes the listeners and cancels tracked work. Slow work runs inside Observables on the io
 * scheduler and returns results on the main thread. The three Subscription fields track the
 * running list load, search and conversation lookup so that new calls can skip or cancel them.
 */
package com.nd.module_im.chatfilelist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.UploadManager;
import com.nd.module_im.chatfilelist.bean.ChatFileDentry;
import com.nd.module_im.chatfilelist.bean.ChatFilePage;
import com.nd.module_im.chatfilelist.bean.ChatFileSearchPage;
import com.nd.module_im.chatfilelist.bean.ChatFileUpload;
import com.nd.module_im.chatfilelist.bean.FileInfo;
import com.nd.module_im.chatfilelist.bean.FileState;
import com.nd.module_im.chatfilelist.bean.FileType;
import com.nd.module_im.chatfilelist.ui.FileListPresenter;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;
import com.nd.module_im.chatfilelist.util.DentryFilter;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.core.utils.PathUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.FileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadListener;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * base的presenter基类。
 */
public abstract class BaseFileTransferPresenter implements FileListPresenter {
    /**
     * Receives every result, progress event and error; it is set only by the constructor.
     */
    protected FileListView view;

    /**
     * Upload manager of this conversation, fetched by init; it stays null before init, and every
     * method that reads it needs init to have run.
     */
    protected FileUploadManager uploadManager;
    protected DownloadManager downloadManager;
    protected Context context;
    /**
     * contactType and contactId scope every file-helper and upload-DAO query to this conversation;
     * init sets them, and loadConversation does not store its arguments into them.
     */
    protected int contactType;
    protected long contactId;
    protected String conversationId;

    /**
     * Non-null while a list load is running; cleared in onCompleted, onError and release.
     * loadFiles reads it to drop append requests made during a load.
     */
    protected Subscription listSubscription;
    protected Subscription searchSubscription;
    /**
     * Non-null while a conversation lookup runs, so repeated loadConversation calls do nothing
     * until it ends.
     */
    protected Subscription conversationSubscription;

    /**
     * Only keeps the context and the view; the managers and contact fields stay unset until init.
     */
    public BaseFileTransferPresenter(Context context, FileListView view) {
        this.view = view;
        this.context = context;
    }

    /**
     * 下载观察者
     */
    protected DownloadObserver.OnDownloadLisener downloadListener = new DownloadObserver.OnDownloadLisener() {
        // Every callback is keyed by the download url that pauseDownload and downloadFile build
        // from a dentry id, so events reach the row that started the transfer.
        @Override
        public void onPause(String url) {
            view.onDownloadPaused(url);
        }

        @Override
        public void onComplete(String url) {
            // The finished file's path is read back from the manager's stored record. If that
            // lookup throws or finds no record, path stays null and the view is still told the
            // download finished.
            String path = null;
            try {
                IDownloadInfo downloadInfo = downloadManager.getDownloadInfo(context, BaseDownloadInfo.class, url);
                path = downloadInfo != null ? downloadInfo.getFilePath() : null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            view.onDownloadFinished(url, path);
        }

        @Override
        public void onProgress(String url, long progress, long total) {
            view.onDownloadProgress(url, progress, total);
        }

        // A cancel and an error are both reported as a failure; the error code is not passed on.
        @Override
        public void onCancel(String url) {
            view.onDownloadFailed(url);
        }

        @Override
        public void onError(String url, int errorCode) {
            view.onDownloadFailed(url);
        }

    };

    /**
     * 文件上传监听
     */
    protected UploadListener uploadListener = new UploadListener() {

        // The view is updated first, then the subclass hook runs with the new dentry.
        @Override
        public void onSuccess(Dentry dentry, String path) {
            view.onUploadSuccess(path, dentry);

            onUploadSuccess(dentry);
        }

        @Override
        public void onFail(String path, Exception errorMsg) {
            view.onUploadFailed(path, errorMsg);
        }

        @Override
        public void onProgress(String path, long now, long total) {
            view.onProgress(path, now, total);
        }

    };

    /**
     * 上传成功后的回调,子类可覆盖
     */
    protected void onUploadSuccess(Dentry dentry) {

    }

    /**
     * Used as the key for the upload manager in init and as the conversation of each added upload;
     * subclasses may override it.
     */
    protected String getConversationId() {
        return conversationId;
    }

    /**
     * 暂停下载
     */
    @Override
    public boolean pauseDownload(FileInfo fileInfo) {
        // Upload rows are rejected with false. The url is rebuilt from the dentry id exactly as
        // downloadFile builds it, so the pause targets the same transfer. True means only that the
        // pause was requested.
        if (fileInfo.getType() != FileType.DOWNLOAD) {
            return false;
        }

        String downloadUrl = DentryFilter.getDownloadUrl(fileInfo.getDentryId());
        downloadManager.pause(context, downloadUrl);

        return true;
    }

    /**
     * 重新下载文件
     */
    @Override
    public boolean restartDownload(FileInfo fileInfo) {
        // Acts on download entries only: it starts the download again through downloadFile and
        // returns true whether or not downloadFile accepted it.
        if (fileInfo.getType() != FileType.DOWNLOAD) {
            return false;
        }

        downloadFile(fileInfo);

        return true;
    }

    /**
     * 根据服务端文件节点生成文件信息
     */
    protected FileInfo toDownloadFileInfo(ChatFileDentry dentry) {
        final FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(dentry.getName());
        fileInfo.setOwnUid(dentry.getUid());
        fileInfo.setSize(dentry.getSize());
        fileInfo.setDentryId(dentry.getDentryId());
        fileInfo.setType(FileType.DOWNLOAD);
        fileInfo.setMd5(dentry.getMd5());
        fileInfo.setMime(dentry.getMime());
        fileInfo.setTime(dentry.getUpdateAt());

        // 获取下载状态
        String url = DentryFilter.getDownloadUrl(dentry.getDentryId());
        // The download record is looked up by url. With a record, the row takes its local path,
        // mapped state and bytes done; without one, the row is not started.
        IDownloadInfo downloadInfo = DentryFilter.getDownloadInfo(context, url);

        if (downloadInfo != null) {
            fileInfo.setFilePath(downloadInfo.getFilePath());
            fileInfo.setState(ChatFileUtils.toFileState(downloadInfo.getState()));
            fileInfo.setmTransmitSize(downloadInfo.getCurrentSize());
        } else {
            fileInfo.setState(FileState.TRANSMIT_UNSTART);
        }

        //如果未开始下载，需要判断上传成功的文件列表里是否有该md5值，有了则获取到路径，并设置成功
        if(fileInfo.getState() == FileState.TRANSMIT_UNSTART){
            // A row not yet downloaded counts as present when this device uploaded a file with the
            // same md5: the upload record needs a dentry id (upload finished) and its local file
            // must still exist. Example: /sdcard/a.pdf was uploaded earlier, the server lists a
            // dentry with the same md5, so the row shows TRANSMIT_SUCCESS with path /sdcard/a.pdf
            // and needs no download.
            UploadInfo uploadInfo = uploadManager.getInfoByMd5(dentry.getMd5());
            if(uploadInfo != null && !TextUtils.isEmpty(uploadInfo.getDentryId()) && new File(uploadInfo.getLocalPath()).exists()){
                fileInfo.setFilePath(uploadInfo.getLocalPath());
                fileInfo.setState(FileState.TRANSMIT_SUCCESS);
            }
        }

        return fileInfo;
    }

    /**
     * 获取下载文件列表
     * 
     * @param dentries 文件节点
     * @return 文件列表
     */
    protected List<FileInfo> toFileInfos(List<ChatFileDentry> dentries) {
        // One row per dentry, in order; an empty list gives an empty result. Each row queries the
        // download and upload managers, so it runs on the io thread in loadFiles and searchFiles
        // and needs init first.
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        for (ChatFileDentry dentry : dentries) {
            final FileInfo fileInfo = toDownloadFileInfo(dentry);
            fileInfos.add(fileInfo);
        }

        return fileInfos;
    }

    /**
     * 查询文件上传信息
     * 
     * @param md5 文件md5
     * @return 文件上传信息
     */
    protected UploadInfo findUploadInfoByMd5(String md5) {
        // Linear scan over the manager's upload records; returns the first with an equal md5, or
        // null when none matches.
        List<UploadInfo> uploadInfos = uploadManager.getUploadInfos();
        if (!uploadInfos.isEmpty()) {
            for (UploadInfo info : uploadInfos) {
                if (info.getMd5().equals(md5)) {
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Same scan keyed by local path; uploadFile uses it to refuse a second upload of a path that
     * already has a record.
     */
    protected UploadInfo findUploadInfoByPath(String path) {
        List<UploadInfo> uploadInfos = uploadManager.getUploadInfos();
        if (!uploadInfos.isEmpty()) {
            for (UploadInfo info : uploadInfos) {
                if (info.getLocalPath().equals(path)) {
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * Builds a fresh upload row: name taken from the path, owner is the current user, state
     * TRANSMITTING. Dentry id and bytes done are left unset; toUploadFileInfos fills them, while
     * uploadFile shows the row as is.
     */
    protected FileInfo toUploadFileInfo(ChatFileUpload dentry) {
        String filePath = dentry.getLocalPath();
        String fileName = DentryFilter.getFileName(filePath);

        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(fileName);
        fileInfo.setOwnUid(ImGlobals.getCurrentUid());
        fileInfo.setMd5(dentry.getMd5());
        fileInfo.setType(FileType.UPLOAD);
        fileInfo.setFilePath(filePath);
        fileInfo.setState(FileState.TRANSMITTING);
        fileInfo.setSize(dentry.getSize());

        return fileInfo;
    }

    /**
     * 获取上传文件列表
     * 
     * @param dentries 文件节点
     * @return 文件列表
     */
    protected List<FileInfo> toUploadFileInfos(List<ChatFileUpload> dentries) {
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();

        for (ChatFileUpload dentry : dentries) {
            // Stored entries whose md5 has no record in the upload manager are skipped, so they
            // never reach the list.
            UploadInfo uploadInfo = findUploadInfoByMd5(dentry.getMd5());
            if (uploadInfo == null) {
                continue;
            }
            FileInfo fileInfo = toUploadFileInfo(dentry);
            if (fileInfo != null) {
                // State chosen in this order: still uploading by the record's local path gives
                // TRANSMITTING; otherwise a dentry id gives TRANSMIT_SUCCESS; otherwise
                // TRANSMIT_FAIL. Example: a record that is not uploading and has an empty dentry
                // id becomes TRANSMIT_FAIL.
                if (uploadManager.isUploading(uploadInfo.getLocalPath())) {
                    fileInfo.setState(FileState.TRANSMITTING);
                } else if (!TextUtils.isEmpty(uploadInfo.getDentryId())) {
                    fileInfo.setState(FileState.TRANSMIT_SUCCESS);
                } else {
                    fileInfo.setState(FileState.TRANSMIT_FAIL);
                }

                // Size, bytes done and dentry id come from the manager's record, replacing the
                // stored entry's size.
                fileInfo.setSize(uploadInfo.getSize());
                fileInfo.setmTransmitSize(uploadInfo.getTransmitSize());
                fileInfo.setDentryId(uploadInfo.getDentryId());

                fileInfos.add(fileInfo);
            }
        }

        return fileInfos;
    }

    /**
     * 根据contactId加载会话
     * 
     * @param contactType
     * @param contactId
     */
    @Override
    public void loadConversation(int contactType, final long contactId) {
        // Runs only when no lookup is in flight; a call made during a lookup is dropped along with
        // its contactId. The contactType argument is not used.
        if (conversationSubscription == null) {
            view.showLoading();
            conversationSubscription = Observable.create(new OnSubscribe<Conversation>() {

                @Override
                public void call(Subscriber<? super Conversation> subscriber) {
                    // getConversation runs on the io thread; any exception it throws becomes
                    // onError.
                    try {
                        Conversation conversation = getConversation(contactId);
                        subscriber.onNext(conversation);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Conversation>() {

                        @Override
                        public void onNext(Conversation conversation) {
                            view.onConversationReady(conversation);
                        }

                        @Override
                        public void onCompleted() {
                            view.hideLoading();
                            conversationSubscription = null;
                        }

                        // A failure hides loading, shows the message and closes the view.
                        @Override
                        public void onError(Throwable error) {
                            view.hideLoading();
                            conversationSubscription = null;
                            if (error != null) {
                                view.showError(error.getMessage());
                                view.close();
                            }
                        }

                    });
        }
    }

    /**
     * 获取Conversation
     */
    public abstract Conversation getConversation(long contactId) throws Exception;

    /**
     * 加载服务端文件节点
     * 
     * @param lastUpdateTime 最后更新时间，用于上拉加载时偏移存储
     * @param fileDentries 存放交互后文件列表
     * @return 是否还有下一页
     * @throws Exception 接口异常
     */
    protected boolean loadFileDentries(boolean isAppend, long lastUpdateTime, List<ChatFileDentry> fileDentries)
            throws Exception {
        // Clears the caller's list first, so it holds only this page. Offline, all locally stored
        // dentries are returned and hasNext stays false. Online, an append asks for entries older
        // than lastUpdateTime, 20 per page, newest first; hasNext is true only for a full page.
        // Example: 20 results give true, 13 give false, and exactly 20 remaining lead to one more
        // request that returns none.
        fileDentries.clear();
        // 如果没网,直接获取数据库中的文件列表
        boolean hasNext = false;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            List<ChatFileDentry> tempFileDentris = UploadManager.getInstance().getFileHelper()
                    .getLocalDentries(contactType, contactId);
            fileDentries.addAll(tempFileDentris);
        } else {
            String filter = null;
            if (isAppend) {
                filter = "updateAt lt " + lastUpdateTime;
            }

            // 从服务端分页获取该会话中的文件
            List<ChatFileDentry> tempFileDentris = UploadManager.getInstance().getFileHelper()
                    .getDentries(filter, 20, "updateAt desc", contactType, contactId);
            fileDentries.addAll(tempFileDentris);

            hasNext = fileDentries.size() == 20;
        }

        return hasNext;
    }

    /**
     * 加载未上传结束的文件
     * 
     * @return 上传文件列表
     * @throws Exception 接口异常
     */
    protected List<ChatFileUpload> loadUploadDentries() throws Exception {
        // Upload entries stored for this contact; loadFiles turns them into rows through
        // toUploadFileInfos.
        return UploadManager.getInstance().getUpload(contactType).getDao().getUploadDentries(contactType, contactId);
    }

    /**
     * 加载文件列表
     * 
     * @param lastUpdateTime 最后更新时间，用于上拉加载偏移的存储
     * @param isAppend 是否是加载下页
     */
    @Override
    public void loadFiles(final boolean isAppend, final long lastUpdateTime) {
        // While a load runs, an append request is dropped, but a refresh cancels the running load
        // so its result never reaches the view.
        if (listSubscription != null) {
            if (isAppend) {
                return;
            } else {
                listSubscription.unsubscribe();
                listSubscription = null;
            }
        }

        view.showLoading();

        listSubscription = Observable.create(new OnSubscribe<ChatFilePage>() {
            @Override
            public void call(Subscriber<? super ChatFilePage> subscriber) {
                try {
                    // 获取文件列表
                    List<FileInfo> fileInfos = new ArrayList<>();
                    ChatFilePage result = new ChatFilePage();
                    result.setAppend(isAppend);

                    // Pending uploads are added only on a refresh, above the server rows; rows
                    // that reached TRANSMIT_SUCCESS are left out, keeping only uploading and
                    // failed ones.
                    if (!isAppend) {
                        // 加载未完成列表
                        List<ChatFileUpload> uploadDentries = loadUploadDentries();

                        List<FileInfo> tempFileInfos = toUploadFileInfos(uploadDentries);
                        for (FileInfo info : tempFileInfos) {
                            // 如果不是上传成功的,就添加到列表
                            if (info.getState() != FileState.TRANSMIT_SUCCESS) {
                                fileInfos.add(info);
                            }
                        }
                    }

                    // 加载服务器文件
                    List<ChatFileDentry> fileDentries = new ArrayList<>();
                    // hasNext reflects the server page only; upload rows do not count toward the
                    // page size of 20.
                    boolean hasNext = loadFileDentries(isAppend, lastUpdateTime, fileDentries);

                    // 数据转换
                    fileInfos.addAll(toFileInfos(fileDentries));

                    // 设置数据
                    result.setFileInfos(fileInfos);
                    result.setHasNext(hasNext);

                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChatFilePage>() {

                    @Override
                    public void onNext(ChatFilePage result) {
                        view.onPageLoaded(result);
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                        listSubscription = null;
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.hideLoading();
                        listSubscription = null;
                        // A DaoException with status code 400 is shown as an empty first page
                        // through sendEmptyResult instead of an error; any other failure shows its
                        // message.
                        if (error instanceof DaoException) {
                            DaoException daoe = (DaoException) error;
                            if (daoe.getStatus().getCode() == 400) {
                                sendEmptyResult();
                                return;
                            }
                        }
                        
                        view.showError(error.getMessage());
                    }

                });
    }
    
    /**
     * append is false, so the view treats this as a full refresh with no rows and no next page.
     */
    private void sendEmptyResult() {
        ChatFilePage result = new ChatFilePage();
        result.setAppend(false);
        result.setHasNext(false);
        result.setFileInfos(new ArrayList<FileInfo>());
        
        view.onPageLoaded(result);
    }

    /**
     * 删除服务端文件(下载)
     * 
     * @param fileInfo 需要删除的文件
     */
    protected void deleteDownloadedFile(final FileInfo fileInfo) {
        // Needs a network, and refuses rows still transmitting. The work is not stored in a
        // subscription, so release does not cancel it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            view.showErrorRes(R.string.im_chat_net_not_work);
        } else {
            if (fileInfo.getState() == FileState.TRANSMITTING) {
                view.showErrorRes(R.string.im_chat_cant_delte_file_transmiting);
                return;
            }

            view.showLoading();

            Observable.create(new OnSubscribe<Boolean>() {

                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        ChatFileDentry fileDentry = new ChatFileDentry();
                        fileDentry.setDentryId(fileInfo.getDentryId());

                        // 从数据库及云盘删除文件,并更新状态
                        boolean result = UploadManager.getInstance().getFileHelper()
                                .deleteDentry(fileDentry, contactType, contactId);
                        if (result && fileInfo.getState() == FileState.TRANSMIT_SUCCESS) {
                            uploadManager.removeUpload(fileInfo.getFilePath());
                        }
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {

                        @Override
                        public void onCompleted() {
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            view.showError(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean t) {
                            // The boolean is passed through, so the view also learns when the
                            // delete returned false.
                            view.onFileRemoved(t, fileInfo);
                        }
                    });
        }

    }

    /**
     * 转发文件
     * 
     * @param info 文件
     */
    @Override
    public void forwardFile(FileInfo info) {
        // The message uses the row's md5, name and size; its local path is the app file directory
        // plus the file name, not the row's own path. An IMException is only logged, and nothing
        // is forwarded.
        ISDPMessage message;
        try {
            String fileMd5 = info.getMd5();
            String fileName = info.getFileName();
            long fileSize = info.getSize();
            String localPath = String.format("%s%s", PathUtils.getFileDir(context), info.getFileName());

            message = MessageFactory.createFileMessage(fileMd5, fileName, fileSize, localPath);

            ForwardUtils.forwardMessage(context, message);
        } catch (IMException e) {
            e.printStackTrace();
        }
    }

    /**
     * 默认不处理
     * 
     * @param context 上下文
     * @param info 文件
     * @return false
     */
    @Override
    public boolean shareFile(Context context, FileInfo info) {
        // Subclasses that can share a file override this and return true.
        return false;
    }

    /**
     * 删除上传文件
     * 
     * @param fileInfo 需要删除的文件
     */
    protected void deleteUploadFile(FileInfo fileInfo) {
        // Only failed uploads are deleted; uploading rows are refused, and other states do
        // nothing. This runs on the caller's thread, including the database calls.
        if (fileInfo.getState() == FileState.TRANSMITTING) {
            view.showErrorRes(R.string.im_chat_cant_delete_uploading_file);
        } else if (fileInfo.getState() == FileState.TRANSMIT_FAIL) {
            ChatFileUpload uploadDentry = null;
            try {
                // A lookup failure is only logged and treated as no record, in which case nothing
                // is removed and the view is not told.
                uploadDentry = UploadManager.getInstance().getUpload(contactType).getDao()
                        .getUploadDentry(contactType, contactId, fileInfo.getFilePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (uploadDentry != null) {
                // 从数据库中删除
                try {
                    UploadManager.getInstance().getUpload(contactType).getDao().deleteUploadDentry(uploadDentry);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showError(e.getMessage());
                    return;
                }

                // 如果发送过,需要修改消息状态
                if (!TextUtils.isEmpty(uploadDentry.getMsgId())) {
                    // When the record was sent as a message, that message is loaded by its id and
                    // saved again through the conversation, if both exist.
                    ISDPMessage message = MessageDao.getMessage(conversationId, uploadDentry.getMsgId());
                    if (message != null && message instanceof IFileMessage) {
                        Conversation conversation = _IMManager.instance.getConversation(conversationId);
                        if (conversation != null) {
                            conversation.saveMessage(message);
                        }
                    }
                }

                // 删除上传缓存
                uploadManager.removeUpload(fileInfo.getFilePath());

                // 刷新状态
                view.onFileRemoved(true, fileInfo);
            }
        }
    }

    /**
     * 删除文件记录
     * 
     * @param fileInfo 需要删除的文件
     */
    @Override
    public void deleteFile(FileInfo fileInfo) {
        // Upload rows go straight to deleteUploadFile; download rows are deleted only when the
        // subclass's canDelete allows it.
        if (fileInfo.getType() == FileType.UPLOAD) {
            deleteUploadFile(fileInfo);
        } else {
            if (canDelete(fileInfo)) {
                deleteDownloadedFile(fileInfo);
            }
        }
    }

    /**
     * 下载文件
     * 
     * @param fileInfo 文件
     * @return true 已开始下载
     */
    @Override
    public boolean downloadFile(final FileInfo fileInfo) {
        // Starts the download of fileInfo on an io thread and returns false while it is
        // transmitting. True only means the start was scheduled; start failures are reported later
        // through onDownloadFailed with the url.
        EventAspect.triggerEvent("IM_talk_set_file", "下载文件");
        if (fileInfo.getState() == FileState.TRANSMITTING) {
            return false;
        }

        final String url = DentryFilter.getDownloadUrl(fileInfo.getDentryId());
        // This Observable is not kept in a field, so release does not cancel it.
        Observable.create(new OnSubscribe<Object>() {

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    String md5 = fileInfo.getMd5();
                    String filePath = ChatFileUtils.getLocalFilePath(fileInfo.getFileName());
                    // Options are built from the local target path and the contact, so the
                    // download is tied to this conversation.
                    DownloadOptions downloadOptions = DentryFilter.getDownloadOptions(filePath, contactType, contactId);

                    // 下载文件
                    downloadManager.start(context, url, md5, downloadOptions);
                    subscriber.onNext(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable error) {
                // Uses the same url as downloadListener, so the view handles a failed start like a
                // failed transfer.
                view.onDownloadFailed(url);
            }

            @Override
            public void onNext(Object result) {

            }
        });

        return true;
    }

    /**
     * 上传文件
     * 
     * @param path 文件路径
     */
    @Override
    public void uploadFile(final String path) {
        // Checks run in order: a path already uploading shows the uploading message; any other
        // record for that path, finished or failed, shows the same-name message; only then is a
        // new entry added on the io thread. Both messages are formatted with the path.
        if (uploadManager.isUploading(path)) {
            String toast = String.format(context.getString(R.string.im_chat_file_uploading_now), path);
            view.showError(toast);
        } else {
            // 检查是否有重名
            UploadInfo uploadInfo = findUploadInfoByPath(path);
            if (uploadInfo != null) {
                String toast = String.format(context.getString(R.string.im_chat_canot_upload_same_filename), path);
                view.showError(toast);
            } else {
                Observable.create(new OnSubscribe<ChatFileUpload>() {

                    @Override
                    public void call(Subscriber<? super ChatFileUpload> subscriber) {
                        try {
                            ChatFileUpload dentry = UploadManager.getInstance().getUpload(contactType)
                                    .addUploadDentry(getConversationId(), path, null, contactType, contactId);
                            // A null entry returns early; the finally block still completes the
                            // stream, so no row is added and no error is shown.
                            if (dentry == null) {
                                return;
                            }
                            subscriber.onNext(dentry);
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        } finally {
                            subscriber.onCompleted();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ChatFileUpload>() {

                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable error) {
                                Logger.d("upload faild...","haha");
                                error.printStackTrace();
                                view.showErrorRes(R.string.im_chat_uploading_file_faild);
                            }

                            @Override
                            public void onNext(ChatFileUpload uploadDentry) {
                                // The view gets a TRANSMITTING row; later progress and the result
                                // arrive through uploadListener keyed by the same path.
                                FileInfo fileInfo = toUploadFileInfo(uploadDentry);
                                if (fileInfo != null) {
                                    view.onFileAdded(fileInfo);
                                }
                            }
                        });
            }
        }
    }

    /**
     * 重新上传文件
     * 
     * @param fileInfo 文件
     */
    @Override
    public void retryUpload(final FileInfo fileInfo) {
        // Re-adds an upload for the file's existing local path without the in-progress or
        // duplicate-path checks that uploadFile makes. The created entry is not passed on to the
        // view.
        Observable.create(new OnSubscribe<ChatFileUpload>() {

            @Override
            public void call(Subscriber<? super ChatFileUpload> subscriber) {
                try {
                    ChatFileUpload dentry = UploadManager.getInstance().getUpload(contactType)
                            .addUploadDentry(getConversationId(), fileInfo.getFilePath(), null, contactType, contactId);

                    subscriber.onNext(dentry);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChatFileUpload>() {

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable error) {
                        view.showErrorRes(R.string.im_chat_uploading_file_faild);
                    }

                    @Override
                    public void onNext(ChatFileUpload uploadDentry) {}
                });
    }
    
	/**
	 * Decides whether a download row may be deleted; deleteFile does not ask it for upload rows.
	 */
	protected abstract boolean canDelete(FileInfo fileInfo);

	/**
	 * Must run before any method that uses uploadManager or downloadManager, because both stay
	 * null until here. Registers both listeners, which release removes again.
	 */
	@Override
    public void init(int contactType, long contactId, String conversationId) {
        this.contactType = contactType;
        this.contactId = contactId;

        this.conversationId = conversationId;

        // The upload manager is chosen by conversation id, so only this conversation's uploads
        // reach uploadListener.
        uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(getConversationId());
        downloadManager = DownloadManager.INSTANCE;

        uploadManager.addUploadListener(uploadListener);
        downloadManager.registerDownloadListener(context, downloadListener);
    }

    /**
     * Detaches both listeners and cancels every running load or search, so their pending results
     * are dropped. Each field is null-checked, so this may run before loadConversation.
     */
    @Override
    public void release() {
        if (uploadManager != null) {
            uploadManager.removeUploadListener(uploadListener);
        }

        if (downloadManager != null) {
            downloadManager.unregisterDownloadListener(downloadListener);
        }
        
        if(conversationSubscription != null){
            conversationSubscription.unsubscribe();
            conversationSubscription = null;
        }
        
        if(listSubscription != null){
            listSubscription.unsubscribe();
            listSubscription = null;
        }
        
        if(searchSubscription != null){
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }

    @Override
    public boolean canManage() {
        // Managing files is always allowed here; subclasses may override.
        return true;
    }

    @Override
    public void saveToNetDisk(FileInfo fileInfo) {
        // A null row is ignored; otherwise an app event carries the md5 and file name, and nothing
        // is reported back.
        if (fileInfo != null) {
            MapScriptable<String, String> map = new MapScriptable<String, String>();

            map.put("md5", fileInfo.getMd5());

            map.put("filename", fileInfo.getFileName());

            AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", map);
        }
    }

    /**
     * 搜索会话中的文件
     * 
     * @param text 输入的关键字
     * @param isAppend 是否是分页
     * @param lastTime 最后的更新时间
     */
    @Override
    public void searchFiles(String text, boolean isAppend, long lastTime) {
        // Null or blank text is ignored; the text is trimmed before use, so " ab " searches for
        // "ab".
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return;
        }

        final boolean append = isAppend;
        final long lastUpdateTime = lastTime;
        final String search = text.trim();
        // The previous search is cancelled even for an append, and its result is not delivered.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }

        if (!append) {
            // Only a new search shows loading; appends load quietly.
            view.setLoading(true);
        }

        searchSubscription = Observable.create(new OnSubscribe<ChatFileSearchPage>() {

            @Override
            public void call(Subscriber<? super ChatFileSearchPage> subscriber) {
                try {
                    ChatFileSearchPage result = new ChatFileSearchPage();
                    result.setKey(search);
                    // 获取文件
                    List<ChatFileDentry> fileDentries = null;

                    // 如果没网,直接获取数据库中的文件列表
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        // 从数据库中查找关键字
                        fileDentries = UploadManager.getInstance().getFileHelper()
                                .searchLocalDentries(search, contactType, contactId);

                        // Offline search reads the local store in one go, so no further page is
                        // offered.
                        result.setHasNext(false);
                    } else {
                        String filter = null;
                        if (append) {
                            filter = "updateAt lt " + lastUpdateTime;
                        }

                        // 从服务端分页搜索该会话中的文件
                        fileDentries = UploadManager.getInstance().getFileHelper().searchDentries(search, filter,
                                20, "updateAt desc", contactType, contactId);

                        // Online results come in pages of 20, newest first; a full page means more
                        // may follow.
                        result.setHasNext(fileDentries.size() == 20);
                    }

                    // 数据转换
                    List<FileInfo> fileInfos = toFileInfos(fileDentries);

                    // 设置数据
                    result.setFileInfos(fileInfos);
                    // The view adds append pages to its rows and replaces them otherwise.
                    result.setAppend(append);

                    subscriber.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ChatFileSearchPage>() {

                    @Override
                    public void onNext(ChatFileSearchPage o) {
                        view.onSearchResult(o);
                    }

                    @Override
                    public void onCompleted() {
                        searchSubscription = null;
                        view.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        searchSubscription = null;
                        view.setLoading(false);
                        // A status code of 400 gives an empty, non-append result for the key
                        // instead of an error.
                        if (error instanceof DaoException) {
                            DaoException daoe = (DaoException) error;
                            if (daoe.getStatus().getCode() == 400) {
                                ChatFileSearchPage result = new ChatFileSearchPage();
                                result.setKey(search);
                                result.setAppend(false);
                                result.setHasNext(false);
                                result.setFileInfos(new ArrayList<FileInfo>());
                                view.onSearchResult(result);
                                return;
                            }
                        }
                        
                        // Other failures show the localized message; searchSubscription is already
                        // cleared, so the next search starts fresh.
                        view.showError(error.getLocalizedMessage());
                    }
                });
    }
}
