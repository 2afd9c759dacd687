/*
 * Handles a download started from an in-app web page. handle reads the URL, content disposition
 * and MIME type from the params and derives a file name. It strips a session query parameter out
 * of the URL and passes the name, URL and session to startDownload. startDownload first looks up
 * the download manager's record for that URL, opening a finished file or showing a toast for a
 * running one. Otherwise it starts a new download with a notification and DownloadOpenAction as
 * the open callback. Errors are printed and swallowed, and handle always returns null.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.options.OpenAction;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.dm.state.State;
import com.nd.module_im.chatfilelist.bean.ChatFileDownloadInfo;
import com.nd.module_im.chatfilelist.util.ChatFileUtils;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.file.IMFileConfig;

import java.io.File;

/**
 * 中间页下载
 */

public class UrlDownloadEvent extends BaseEventReceiver {
    public UrlDownloadEvent() {
        super("im_web_url_download_event_name", "dealWithUrlDownload", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        String downloadUrl = null;
        String contentDisposition = null;
        String mimetype = null;

        if (context != null && param != null) {
            if (param.containsKey("key_down_start_url")) {
                downloadUrl = (String) param.get("key_down_start_url");
            }
            Logger.d("imComponent", "ReceiveEvent_WebViewUrlDownload onRecieveEvent key_down_start_url=" + downloadUrl);
            if (!TextUtils.isEmpty(downloadUrl)) {
                if (param.containsKey("key_down_start_content_disposition")) {
                    contentDisposition = (String) param.get("key_down_start_content_disposition");
                }
                if (param.containsKey("key_down_start_mimetype")) {
                    mimetype = (String) param.get("key_down_start_mimetype");
                }

                try {
                    // Android's guess is the fallback name when the disposition header does not
                    // supply one.
                    String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimetype);

                    // 优先从 contentDisposition中获取 filename
                    if (contentDisposition != null && contentDisposition.contains("filename")) {
                        // Takes the text after the last filename= marker; for example, attachment;
                        // filename="a.pdf" gives "a.pdf" with quotes that trimFileName then
                        // strips.
                        String[] cut = contentDisposition.split("filename=");
                        if (cut.length > 0) {
                            fileName = cut[cut.length - 1];
                        }
                    }
                    fileName = trimFileName(fileName);

                    //从url中分离出 session 参数
                    String url = downloadUrl;
                    // The session value is taken out of the URL and given to the download options
                    // as a separate url parameter instead.
                    String sessionId = Uri.parse(downloadUrl).getQueryParameter("session");
                    if (!TextUtils.isEmpty(sessionId)) {
                        String sessionPara = "&" + "session=" + sessionId;
                        if (url == null) {
                            url = "";
                        }
                        url = url.replace(sessionPara, "");
                    }

                    startDownload(context, url, fileName, sessionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.w("imComponent", "ReceiveEvent_WebViewUrlDownload onRecieveEvent context==null?:"+
                    (context == null) + " or param==null?:"+ (param== null));
        }
        return null;

    }

    /**
     * Strips one leading and one trailing double quote and keeps only the part after the last
     * slash or backslash. Empty, . or .. are replaced with a fixed name, so the result is a bare
     * name. For example, "docs/a.pdf" becomes docs/a.pdf, then a.pdf.
     */
    private String trimFileName(String fileName) {
        int index = 0;
        int length = fileName.length();

        if (fileName.startsWith("\"")) {
            index = 1;
        }
        if (fileName.endsWith("\"")) {
            length = fileName.length() - 1;
        }
        fileName = fileName.substring(index, length);

        int separator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        if (separator >= 0) {
            fileName = fileName.substring(separator + 1);
        }

        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = "unknowfile";
        }

        return fileName;
    }

    private void startDownload(Context context, String downloadUrl, String fileName, String sessionId) {
        try {
            // 如果已经下载完成，直接调打开框架打开文件
            ArrayMap<String, IDownloadInfo> downloadInfos = DownloadManager.INSTANCE.getDownloadInfos(
                    context, ChatFileDownloadInfo.class, downloadUrl);
            // The lookup uses the URL without the session parameter, the same key the download is
            // started under, so a repeated tap finds the earlier download.
            if (downloadInfos.containsKey(downloadUrl)) {
                IDownloadInfo downloadInfo = downloadInfos.get(downloadUrl);
                String filePath = downloadInfo.getFilePath();
                // A finished record opens the file only if it still exists on disk; a finished
                // record whose file is gone falls through and downloads again.
                if (downloadInfo.getState() == State.FINISHED && !TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    ChatFileUtils.openFile(context, filePath);
                    return;
                } else if (downloadInfo.getState() == State.DOWNLOADING) {
                    ToastUtils.showToast(context, "Downloading...");
                    return;
                }
            }

            // Only the parent folder of the configured download file is used; the name is passed
            // separately through fileName.
            File file = IMFileConfig.getDownloadFile(context, fileName, false);
            String parentFolder = file.getParent();
            String fileNameTemp = fileName;

            DownloadOptionsBuilder builder;
            // The two builders differ only by the session url parameter.
            if (!TextUtils.isEmpty(sessionId)) {
                builder = new DownloadOptionsBuilder()
                        .fileName(fileNameTemp)
                        .needNotificationBar(true)
                        .parentDirPath(parentFolder)
                        .urlParam("session", sessionId)
                        .downloadLogger(CSDownloadLogger.INSTANCE)
                        .openAction(DownloadOpenAction.class);
            } else {
                builder = new DownloadOptionsBuilder()
                        .fileName(fileNameTemp)
                        .needNotificationBar(true)
                        .parentDirPath(parentFolder)
                        .downloadLogger(CSDownloadLogger.INSTANCE)
                        .openAction(DownloadOpenAction.class);
            }

            DownloadOptions downloadOptions = builder.build();

            DownloadManager.INSTANCE.start(context, downloadUrl, downloadOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed to the options as a class rather than an instance, so it holds no state from this
     * receiver; it opens the file only when both the path and the context are present.
     */
    public static class DownloadOpenAction implements OpenAction {

        @Override
        public void open(Context pContext, String filePath) {
            if (!TextUtils.isEmpty(filePath) && pContext != null) {
                ChatFileUtils.openFile(pContext, filePath);
            }
        }
    }
}
