package com.nd.module_im.im.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nd.android.sdp.common.photoviewpager.downloader.DownloadCallback;
import com.nd.android.sdp.common.photoviewpager.downloader.Downloader2;
import com.nd.android.sdp.common.photoviewpager.downloader.ProgressListener;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.Md5TempFileNameStragedy;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;

import nd.sdp.android.im.core.utils.NetworkUtils;

/**
 * 图片查看器自定义下载器
 */
public class PhotoViewExtraDownloader implements Downloader2, DownloadObserver.OnDownloadLisener {

    /**
     * Listeners are keyed by download URL. A later download() for the same URL replaces the
     * earlier listener. After remove(), manager events for that URL are silently dropped.
     */
    private HashMap<String, ProgressListener> callbacks = new HashMap<>();
    /**
     * This is static, so every instance in the process shares it. It turns false once the user
     * accepts downloading on mobile data or the Wi-Fi supplicant connects. It turns true again
     * only on a broadcast without a connection.
     */
    private static boolean warnOnMobileData = true;
    private final BroadcastReceiver wifiStateReceiver;
    private Context appContext;

    /**
     * 文件下载缓存文件名获取
     */
    public static class VideoTempFileStragedy extends Md5TempFileNameStragedy {
        @Override
        public String getTempFileName(String imageUri) {
            // The suffix keeps these temp names apart from those the plain Md5TempFileNameStragedy
            // gives for the same URI.
            return super.getTempFileName(imageUri) + "_vdtemp";
        }
    }

    /**
     * The constructor registers both a download listener and a broadcast receiver. Call
     * unregister() when done, because both registrations keep a reference to this object and to
     * the context.
     */
    public PhotoViewExtraDownloader(@NonNull Context context) {
        wifiStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as false, so any broadcast without a confirmed connection
                // turns the mobile-data warning back on.
                if (intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
                    warnOnMobileData = false;
                } else {
                    warnOnMobileData = true;
                }
            }
        };
        // The context is kept exactly as given. The same instance must be used for
        // registerReceiver and unregisterReceiver.
        appContext = context;
        DownloadManager.INSTANCE.registerDownloadListener(appContext, this);
        IntentFilter intentFilter = new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        appContext.registerReceiver(wifiStateReceiver, intentFilter);
    }

    /**
     * 下载文件到本地
     * @param url 文件地址
     * @param file 目标文件
     * @param md5 文件的md5值
     * @param progressListener 下载回调
     * 下载器状态反馈依赖此回调实现
     * */
    @Override
    public void download(@NonNull String url, @NonNull File file, @Nullable String md5, @NonNull ProgressListener progressListener) {
        // The listener is stored before the download starts, so the first manager events for this
        // URL already find it.
        callbacks.put(url, progressListener);
        DownloadOptions downloadOptions = new DownloadOptionsBuilder()
                .fileName(file.getName())
                .parentDirPath(file.getParent())
                .downloadLogger(CSDownloadLogger.INSTANCE)
                .forceOverride(true)
                .needNotificationBar(false)
                .tempFileNameStragedy(new VideoTempFileStragedy())
                .build();
        DownloadManager.INSTANCE.start(appContext, url, md5, downloadOptions);
    }

    /**
     * 移除指定URL的下载回调
     * @param uri
     */
    @Override
    public void remove(@NonNull String uri) {
        callbacks.remove(uri);
    }

    @Override
    public void init(Context context, DownloadCallback callback) {
        // When no network is available, only a toast is shown and the callback is never called.
        if(!NetworkUtils.isNetworkAvailable(appContext)) {
           ToastUtils.showToastRes(context, R.string.im_chat_connect_failuer_toast);
        } else  {
            confirmDownloadOnMobile(context, callback);
        }
    }

    /**
     * 下载处于暂停状态时的回调
     */
    @Override
    public void onPause(String url) {
        ProgressListener callback = callbacks.get(url);
        if (callback != null) {
            callback.onComplete(url);
        }
    }

    /**
     * 下载处于完成状态时的回调
     */
    @Override
    public void onComplete(String url) {
        ProgressListener callback = callbacks.get(url);
        if (callback != null) {
            callback.onStart(url);
        }
    }

    /**
     * 下载处于进行状态时的回调
     * @param url 文件下载地址
     * @param current 文件当前长度
     * @param total 文件总长度
     */
    @Override
    public void onProgress(String url, long current, long total) {
        ProgressListener callback = callbacks.get(url);
        if (callback != null) {
            callback.onProgress(url, current, total);
        }
    }

    /**
     * 下载处于取消状态
     * @param url 文件下载地址
     */
    @Override
    public void onCancel(String url) {
        ProgressListener callback = callbacks.get(url);
        if (callback != null) {
            // Cancellation reaches the listener as status 0, while errors pass their own code
            // through.
            callback.onStatus(url, 0);
        }
    }

    /**
     * 下载处于错误状态时的回调
     * @param url 文件下载地址
     * */
    @Override
    public void onError(String url, int errorCode) {
        ProgressListener callback = callbacks.get(url);
        if (callback != null) {
            callback.onStatus(url, errorCode);
        }
    }

    /**
     * 反注册下载监听和网络状态广播
     */
    public void unregister() {
        // Call this once only. A second unregisterReceiver with the same receiver throws
        // IllegalArgumentException.
        DownloadManager.INSTANCE.unregisterDownloadListener(this);
        appContext.unregisterReceiver(wifiStateReceiver);
    }

    /**
     * 取消一个下载任务
     * @param url 文件下载地址
     */
    public void cancelDownload(String url) {
        DownloadManager.INSTANCE.cancel(appContext, url);
    }

    /**
     * The dialog appears only when not on Wi-Fi and the warning is still on; otherwise the
     * download starts at once. Button callback b starts the download and turns the warning off for
     * all instances. Callback c and dialog cancellation both end with onDone and never start.
     */
    private  void confirmDownloadOnMobile(Context context, final DownloadCallback callback) {
        if (!CommonUtils.isWifiConnected(context) && warnOnMobileData) {
            new MaterialDialog.Builder(context)
                    .theme(Theme.LIGHT)
                    .title(R.string.im_chat_hint)
                    .content(R.string.im_chat_continue_to_download_video_in_none_wifi_net)
                    .positiveText(android.R.string.ok)
                    .positiveColorRes(R.color.im_chat_dialog_confirm_warning_color)
                    .negativeText(android.R.string.cancel).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    callback.onStart();
                    warnOnMobileData = false;
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    callback.onDone();
                }
            }).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.onDone();
                }
            }).show();
        } else {
            callback.onStart();
        }
    }
}
