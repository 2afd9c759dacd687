/*
 * Tracks upload and download state for a file message shown in a chat item and reports it to two
 * display callbacks. bind must come before anything else. It stores the message and file, attaches
 * an upload listener to the conversation's upload manager while the message is sending, works out
 * the download url, passes the message to the action strategy, and registers a download listener.
 * The strategy is ResendAction for the user's own messages and ReadReceiptAction otherwise.
 * Download events are filtered by url and upload events by file path, so a listener only affects
 * the item it belongs to. onAction reports the current state on request, download resolves the
 * target file and session before starting a download, and unregister detaches both listeners.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.ActionHandler2;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.ReadReceiptAction;
import com.nd.module_im.im.widget.chat_listitem.mvp.strategy.ResendAction;
import com.nd.module_im.viewInterface.chat.item.MessageItemCallback;
import com.nd.module_im.viewInterface.chat.item.ProgressCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.FileUploadManager;
import nd.sdp.android.im.sdk.fileTransmit.SessionInfo;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.fileTransmit.UploadInfo;
import nd.sdp.android.im.sdk.fileTransmit.UploadListener;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.fileTransmit.UploadTask;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 基础控制类
 * <p>
 * 管理下载、上传、取消
 */
public class FileTransferController {

    /**
     * Receives every download state, keyed by url.
     */
    protected MessageItemCallback downloadDisplay;
    protected ProgressCallback uploadDisplay;
    /**
     * Null when there is no file or the file has no url; isCurrentUrl then matches nothing, so no
     * download event is forwarded.
     */
    protected String url;
    protected ISDPMessage message;
    protected ISDPFile file;
    private Context context;
    /**
     * Obtained lazily for the first bound conversation and set to null by unregister; it is not
     * replaced on a later bind while it is non-null.
     */
    private FileUploadManager uploadManager;
    private ActionHandler2 strategy;

    public FileTransferController(Context context,
                                  MessageItemCallback downloadDisplay,
                                  ProgressCallback uploadDisplay,
                                  boolean isSelf) {
        this.context = context;
        this.downloadDisplay = downloadDisplay;
        this.uploadDisplay = uploadDisplay;
        if (isSelf) {
            strategy = new ResendAction(context);
        } else {
            strategy = new ReadReceiptAction(this);
        }
    }


    /**
     * The order matters: the message must be set before registerUploadListener and computeUrl, and
     * the url must exist before the download listener can match events.
     */
    public void bind(ISDPMessage message, ISDPFile file) {
        this.message = message;
        this.file = file;
        registerUploadListener();
        this.url = computeUrl();
        this.strategy.setMessage(this.message);

        DownloadManager.INSTANCE.registerDownloadListener(context, downloadListener);
    }

    /**
     * The file's url is resolved through ContentTextUtils.resolveImageUrl with a second argument
     * of 0.
     */
    private String computeUrl() {
        if (file == null || TextUtils.isEmpty(file.getUrl())) {
            return null;
        }
        //组装断点下载地址
        return ContentTextUtils.resolveImageUrl(file.getUrl(), 0);
    }

    public String getUrl() {
        return url;
    }

    public void executeStrategy() {
        strategy.execute();
    }

    /**
     * For sent messages, the state comes from the message status. A message that is still sending
     * reports progress only if the upload manager has a task for the file's path; if not, nothing
     * is reported. For received messages, the download record decides the state.
     */
    public void onAction(boolean isSend) {
        if (isSend) {
            MessageStatus status = message.getStatus();
            if (status == MessageStatus.SEND_SUCCESS) {
                uploadDisplay.onUploadSucceeded(null);
            } else if (status == MessageStatus.SEND_FAIL || status == MessageStatus.SEND_FORBIDDEN) {
                uploadDisplay.onUploadFailed();
            } else if (status == MessageStatus.SEND_SENDING) {
                UploadInfo uploadTask = null;
                // file must have been bound and be non-null here; only its path is checked.
                if (!TextUtils.isEmpty(file.getPath())) {
                    uploadTask = getUploadTask(file.getPath());
                }
                if (uploadTask != null) {
                    uploadDisplay.onProgress(uploadTask.getCurrentSize(), uploadTask.getTotalSize());
                }
            }
        } else {
            IDownloadInfo info = getDownloadInfo();
            // With no download record, the state is reported through onNotDownloaded using this item's
            // url.
            if (info == null) {
                downloadDisplay.onNotDownloaded(url);
            } else {
                updateView(info);
            }
        }
    }

    /**
     * A FINISHED record counts as downloaded only if the file exists and its length equals the
     * recorded total. For example, a total of 2048 bytes with 1024 on disk reports not downloaded.
     * A null state, CANCEL or an empty path report not downloaded, and any state not listed sends
     * no callback.
     */
    private void updateView(@NonNull IDownloadInfo info) {
        if (info.getState() == null) {
            downloadDisplay.onNotDownloaded(info.getUrl());
        } else {
            switch (info.getState()) {
                case FINISHED://下载结束,检测文件是否存在
                    String path = info.getFilePath();
                    if (TextUtils.isEmpty(path)) {
                        downloadDisplay.onNotDownloaded(info.getUrl());
                        return;
                    }
                    File file = new File(path);
                    if (!file.exists() || file.length() != info.getTotalSize()) {
                        downloadDisplay.onNotDownloaded(info.getUrl());
                    } else {
                        downloadDisplay.onDownloaded(info.getUrl());
                    }
                    break;
                case ERROR:
                    downloadDisplay.onDownloadFailed(info.getUrl());
                    break;
                case PAUSING:
                    downloadDisplay.onDownloadPaused(info.getUrl());
                    break;
                case DOWNLOADING:
                    downloadDisplay.onProgress(info.getUrl(), info.getCurrentSize(), info.getTotalSize());
                    break;
                case CANCEL:
                    downloadDisplay.onNotDownloaded(info.getUrl());
                    break;
            }
        }
    }


    /**
     * With notifyNetWork true, the method stops with a toast when offline; with false it starts
     * regardless of network. A record that has a state and a path is resumed into the same file
     * with the recorded md5. Otherwise the target comes from the file's transmit path. Both cases
     * use the cached session.
     */
    public void download(boolean notifyNetWork) {
        if (notifyNetWork) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showToastRes(context, R.string.im_chat_connect_failuer_toast);
                return;
            }
        }
        IDownloadInfo info = getDownloadInfo();
        if (info == null || info.getState() == null || TextUtils.isEmpty(info.getFilePath())) {
            downloadLocalFile();
        } else {
            File file = new File(info.getFilePath());
            startDownload(file, url, info.getMd5(), false);
        }
    }

    /**
     * Pauses by url, so it acts on whichever download the download manager tracks under this
     * item's url.
     */
    public void pauseDownload() {
        DownloadManager.INSTANCE.pause(context, url);
    }

    /**
     * Each failure case shows a toast and starts nothing: no bound file, no local target path, or
     * an IMException while getting it.
     */
    private void downloadLocalFile() {
        if (file == null) {
            ToastUtils.showToast(context, "download file but file is null");
        } else {
            try {
                File localFile = file.getTransmitFile();
                if (localFile == null) {
                    ToastUtils.showToast(context, "download file but file can't not create local path");
                } else {
                    startDownload(localFile, url, file.getMd5(), false);
                }
            } catch (IMException e) {
                e.printStackTrace();
                ToastUtils.showToast(context, "download file but can't get transmit file");
            }
        }
    }

    /**
     * Returns null before bind or after unregister, when there is no upload manager.
     */
    protected UploadTask getUploadTask(@NonNull String filePath) {
        return uploadManager != null ? uploadManager.getInfo(filePath) : null;
    }

    /**
     * Removes both listeners; the next bind fetches an upload manager again for its message's
     * conversation.
     */
    public void unregister() {
        DownloadManager.INSTANCE.unregisterDownloadListener(downloadListener);
        if (uploadManager != null) {
            uploadManager.removeUploadListener(uploadListener);
            uploadManager = null;
        }
    }

    private DownloadObserver.OnDownloadLisener downloadListener = new DownloadObserver.OnDownloadLisener() {
        // Shared by every error on this controller, it limits session refreshes to one per 60
        // seconds.
        private long lastRetryTime = 0; // 上次重试更新session时间

        @Override
        public void onPause(String url) {
            if (isCurrentUrl(url)) {
                downloadDisplay.onDownloadPaused(url);
            }
        }

        @Override
        public void onComplete(String url) {
            if (isCurrentUrl(url)) {
                downloadDisplay.onDownloaded(url);
            }
        }

        @Override
        public void onProgress(String url, long downloadedBytes, long currentBytes) {
            if (isCurrentUrl(url)) {
                downloadDisplay.onProgress(url, downloadedBytes, currentBytes);
            }
        }

        @Override
        public void onCancel(String url) {
            if (isCurrentUrl(url)) {
                downloadDisplay.onNotDownloaded(url);
            }
        }

        @Override
        public void onError(String url, int errorCode) {
            if (isCurrentUrl(url)) {
                // 如果错误是403，则后台刷新session
                if (errorCode == 403 && System.currentTimeMillis() - lastRetryTime > 60 * 1000) {
                    lastRetryTime = System.currentTimeMillis();
                    IDownloadInfo info = getDownloadInfo();
                    if (info != null) {
                        downloadInBackground(info);
                        return;
                    }
                }
                downloadDisplay.onDownloadFailed(url);
            }
        }
    };

    @Nullable
    public IDownloadInfo getDownloadInfo() {
        IDownloadInfo info = null;
        try {
            info = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * An empty or null url never matches, so events for a controller without a url are always
     * ignored.
     */
    private boolean isCurrentUrl(String url) {
        return !TextUtils.isEmpty(url) && url.equals(this.url);
    }

    /**
     * Runs startDownload with a session refresh on the Schedulers.io thread instead of the
     * listener's thread; subscribe is called without callbacks, so the emitted values are dropped.
     */
    private void downloadInBackground(@NonNull final IDownloadInfo info) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                final File file = new File(info.getFilePath());
                startDownload(file, info.getUrl(), info.getMd5(), true);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The target file is split into name and parent directory for the download options. The
     * session id is sent as the "session" url parameter.
     */
    private void startDownload(final File file, final String url, String md5, boolean updateSession) {
        final String session = getSessionId(updateSession);
        Logger.d("ChatListItemVIew", "startDownload:" + session + ",url:" + url);
        // An empty session after a requested refresh is only logged; the download still starts
        // with it.
        if (TextUtils.isEmpty(session) && updateSession) {
            Logger.e("ChatListItemVIew", "RefreshSessionThread fail by null session");
        }
        DownloadOptions options = new DownloadOptionsBuilder()
                .fileName(file.getName())
                .parentDirPath(file.getParent())
                .urlParam("session", session)
                .downloadLogger(CSDownloadLogger.INSTANCE)
                .build();
        DownloadManager.INSTANCE.start(context, url, md5, options);
    }

    /**
     * Needs a bound message: the session is looked up by conversation id and content type, with
     * update asking for a refreshed one. It returns "" when there is no session.
     */
    private String getSessionId(boolean update) {
        SessionInfo session = SessionProvider.instance.getSessionByConversationId(
                message.getConversationId(), update,
                ContentType.getTypeByString(message.getContentType()));
        String sessionId = "";
        if (session != null) {
            sessionId = session.getSessionId();
        }
        return sessionId;
    }

    //============文件上传相关回调====================
    private void registerUploadListener() {
        // The manager is looked up only when none is held, so the first bound conversation's
        // manager stays in use until unregister.
        if (uploadManager == null) {
            uploadManager = UploadManagerFactory.INSTANCE.getUploadManager(message.getConversationId());
        }
        // Only a message that is still sending listens for upload events; for any other status the
        // listener is removed, so a reused item stops getting progress for an earlier upload.
        if (message.getStatus() == MessageStatus.SEND_SENDING) {
            uploadManager.addUploadListener(uploadListener);
        } else {
            uploadManager.removeUploadListener(uploadListener);
        }
    }

    private UploadListener uploadListener = new UploadListener() {
        @Override
        public void onSuccess(Dentry dentry, String filePath) {
            // Each upload callback acts only when the reported path equals the bound file's path.
            if (isValidPath(filePath)) {
                uploadDisplay.onUploadSucceeded(filePath);
            }
        }

        @Override
        public void onFail(String filePath, Exception error) {
            if (isValidPath(filePath)) {
                uploadDisplay.onUploadFailed();
            }
        }

        @Override
        public void onProgress(String filePath, long current, long total) {
            if (isValidPath(filePath)) {
                // A total of 0 is logged and not forwarded, so uploadDisplay never receives a zero
                // total from this listener.
                if (total == 0) {
                    Logger.e("ChatListItemVIew", "onUploadProgress but size is zero");
                } else {
                    Logger.d("ChatListItemVIew", "onUploadProgress:" + current + "/" + total);
                    uploadDisplay.onProgress(current, total);
                }
            }
        }
    };

    protected boolean isValidPath(String filePath) {
        if (file == null) {
            Logger.e("ChatListItemVIew", "isValidPath but file is null");
            return false;
        }
        // An empty path never matches, and a mismatch is logged with both paths.
        boolean isValid = !TextUtils.isEmpty(filePath) && filePath.equals(file.getPath());
        if (!isValid) {
            Logger.e("ChatListItemVIew", "isValidPath but path not match:notify=" + filePath + ",current=" + file.getPath());
        }
        return isValid;
    }

    /**
     * 获取本地文件
     * 本地文件不存在或者未下载完成，返回null,如果file为空返回null
     *
     * @return 本地文件
     */
    public File getLocalFileIfReady() {
        if (file == null) {
            Logger.e("ChatListItemVIew", "getLocalFileIfReady but sdp file not found");
            return null;
        }
        // A non-empty local path is accepted as soon as the file exists; its size is only logged,
        // not compared. With no local path, the download record is used instead.
        String path = file.getLocalPath();
        File localFile;
        if (TextUtils.isEmpty(path)) {
            localFile = getDownloadedFile();
        } else {
            localFile = new File(path);
            Logger.d("ChatListItemVIew", "getLocalFileIfReady:file size =" + file.getFilesize() + ",local file size = " + localFile.length() + ",local file path = " + localFile.getAbsolutePath());
            if (!localFile.exists()) {
                Logger.d("ChatListItemVIew", "getLocalFileIfReady but local file not ready");
                localFile = null;
            }
        }
        return localFile;
    }

    public File getDownloadedFile() {
        IDownloadInfo info = getDownloadInfo();
        File localFile = null;
        // The record only needs a non-null state and a path, and the file must exist with a length
        // above 0; unlike updateView, the length is not compared with the recorded total.
        if (info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath())) {
            localFile = new File(info.getFilePath());
            if (!localFile.exists() || localFile.length() <= 0) {
                localFile = null;
            }
        }
        return localFile;
    }
}
