/*
 * Runs file downloads from the UI, with one current download at a time. startDownload picks a
 * strategy and records its full path and URL as current. It then either opens a file that is
 * already present or shows a progress dialog and starts the download manager. One shared listener
 * filters manager events by comparing URLs case-insensitively with the current one. It updates the
 * dialog, toasts success or failure, and opens the finished file. init must run first, because the
 * context passed to the manager, the dialog and the file opener stays null until then.
 */
package com.nd.android.slp.teacher.biz.download;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.slp.teacher.entity.AttachInfo;
import com.nd.android.slp.teacher.util.FileOpener;
import com.nd.android.slp.teacher.util.LogUtils;
import com.nd.android.slp.teacher.util.NetworkUtils;
import com.nd.android.slp.teacher.widget.dialog.DownloadDialog;
import com.nd.android.slp.teacher.widget.toast.ToastUtils;
import com.nd.sdp.android.slp.teacher.res.R;

import java.io.File;

/**
 * Desc : 文件下载业务处理类
 */
public class DownloadBiz {

    private DownloadDialog progressDialog;
    private static DownloadBiz instance;
    private Context context;

    private String currentFilePath;
    private String currentUrl;
    /**
     * Events for any URL other than the latest current one are ignored, so only the most recent
     * download drives the dialog.
     */
    private DownloadObserver.OnDownloadLisener downloadListener = new DownloadObserver.OnDownloadLisener() {
        @Override
        public void onPause(String url) {
            // A pause of the current download leaves the file incomplete: the dialog closes and
            // the failure is reported.
            if (currentUrl != null && currentUrl.toLowerCase().equals(url.toLowerCase())) {
                if (context != null) {
                    dismissDialog();
                    ToastUtils.getInstance().show(context, R.string.slp_creativework_download_file_failed);
                }
            }
        }

        @Override
        public void onComplete(String url) {
            LogUtils.error("DownloadBiz", "onComplete s=" + url);
            // On success, the toast shows currentFilePath, which is the strategy's full name, and
            // that same file is opened.
            if (currentUrl.toLowerCase().equals(url.toLowerCase())) {
                if (context != null) {
                    dismissDialog();

                    ToastUtils.getInstance().show(context, context.getString(R.string.slp_creativework_download_file_success_with_dir, currentFilePath));
                    openFile(currentFilePath);
                }
            }
        }

        // Cancelling is handled by the dialog's own button, which dismisses the dialog before
        // asking the manager to cancel.
        @Override
        public void onCancel(String url) {
        }

        @Override
        public void onProgress(String url, long currentSize, long totalSize) {
            LogUtils.error("DownloadBiz", "onProgress s=" + url + ", progress=" + currentSize);
            if (currentUrl.toLowerCase().equals(url.toLowerCase())) {
                if (context != null) {
                    updateProgress(currentSize, totalSize);
                }
            }
        }

        @Override
        public void onError(String url, int errorCode) {
            LogUtils.error("DownloadBiz", "onError s=" + url + ", i=" + errorCode);
            if (currentUrl.toLowerCase().equals(url.toLowerCase())) {
                if (context != null) {
                    dismissDialog();
                    ToastUtils.getInstance().show(context, R.string.slp_creativework_download_file_failed);
                }
            }
        }
    };

    private DownloadBiz() {
    }

    public static DownloadBiz getInstance() {
        if (instance == null) {
            instance = new DownloadBiz();
        }
        return instance;
    }

    /**
     * 初始化下载管理并重新注册下载监听
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // The listener is removed under the old setup before the context is replaced and it is
        // registered again with the new context.
        unregisterListener();
        LogUtils.error("DownloadBiz", "init context=" + context);
        this.context = context;
        DownloadManager.INSTANCE.init(context);
        registerListener();
    }

    public void registerListener() {
        LogUtils.error("DownloadBiz", "registerListener");
        DownloadManager.INSTANCE.registerDownloadListener(context, downloadListener);
    }

    public void unregisterListener() {
        LogUtils.error("DownloadBiz", "unRegisterListener");
        DownloadManager.INSTANCE.unregisterDownloadListener(downloadListener);
    }

    /**
     * 开始下载
     *
     * @param downloadType 下载类型，1 作品附件教学资源下载，2 课前分析报告
     * @param downloadPath 下载保存路径
     * @param attachInfo   下载文件信息
     */
    public void startDownload(int downloadType, String downloadPath, AttachInfo attachInfo) {
        if (attachInfo != null) {
            // downloadType must be 1 or 2, because the factory returns null for any other value.
            BaseStrategy strategy = StrategyFactory.create(downloadType, downloadPath, attachInfo);
            // These are set before the existence check, so even opening an existing file replaces
            // the previous current download. Later events for the earlier URL are then ignored.
            currentFilePath = strategy.getFileFullName();
            currentUrl = strategy.getFileUrl();
            if (!strategy.fileExists()) {
                // Without a network connection, no dialog is shown and nothing starts.
                if (NetworkUtils.checkNetwork(true)) {
                    startStrategy(strategy);
                }
            } else {
                openFile(strategy.getFileFullName());
            }
        }
    }

    /**
     * 下载策略
     *
     * @param strategy
     */
    public void startStrategy(BaseStrategy strategy) {
        showProgressDialog(strategy.getFileUrl(), strategy.getFileName());
        DownloadOptions options = new DownloadOptionsBuilder().
                fileName(strategy.getFileName()).
                parentDirPath(strategy.getFilePath()).
                forceOverride(strategy.override()).
                tempFileNameStragedy(strategy.getTempFileNameStragedy()).
                build();
        // The parent folder, for example the id subfolder of CreativeworkStrategy, is created
        // before the manager is asked to write into it.
        ensureDirectory(strategy.getFilePath());
        DownloadManager.INSTANCE.start(context, strategy.getFileUrl(), options);
    }

    private void ensureDirectory(String docDownPath) {
        File docDownDir = new File(docDownPath);
        if (!docDownDir.exists()) {
            docDownDir.mkdirs();
        }
    }

    /**
     * 打开文件
     *
     * @param path
     */
    public void openFile(String path) {
        FileOpener.openFile(context, path);
    }

    /**
     * 显示下载进度窗
     *
     * @param url
     * @param fileName
     */
    public void showProgressDialog(String url, String fileName) {
        // The dialog button is the only path that cancels a download. It closes the dialog and
        // cancels by the URL the dialog was built with.
        progressDialog = new DownloadDialog(context, url, fileName, new DownloadDialog.DownloadClickListener() {
            @Override
            public void onDownloadClick(String url) {
                progressDialog.dismiss();
                DownloadManager.INSTANCE.cancel(context, url);
            }
        });
        progressDialog.show();
    }

    /**
     * 关闭下载进度窗
     */
    public void dismissDialog() {
        // The isShowing guard makes late events harmless when no dialog was shown or it was
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 更新进度
     *
     * @param data
     */
    public void updateProgress(long data, long total) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.updateProgress(data, total);
        }
    }
}
