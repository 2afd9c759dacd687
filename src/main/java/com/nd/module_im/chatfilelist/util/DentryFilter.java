package com.nd.module_im.chatfilelist.util;

import android.content.Context;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.options.DownloadOptions;
import com.nd.android.sdp.dm.options.DownloadOptionsBuilder;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.appFactoryComponent.event.UrlDownloadEvent;
import com.nd.module_im.chatfilelist.UploadManager;
import com.nd.module_im.chatfilelist.bean.ChatFileSession;
import com.nd.module_im.common.helper.CSDownloadLogger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.model.Dentry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers that turn a chat file's server node (dentry) into what the lists and downloads need:
 * which nodes are shown, the download url, options and record, the shown time and file name.
 */
public final class DentryFilter {

    private DentryFilter() {
    }

    /**
     * Only nodes whose file type is supported reach a chat file list.
     */
    public static boolean accept(Dentry dentry) {
        return dentry != null && ChatFileUtils.isAllowedFileName(dentry.getName());
    }

    /**
     * The node's update time (milliseconds) as shown in a list row.
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The download record of a url, or null when there is none or it can't be read.
     */
    public static IDownloadInfo getDownloadInfo(Context context, String url) {
        try {
            return DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, url);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads a contact's chat file into filePath. The contact's file session goes along as the
     * url's "session" parameter when one resolves.
     */
    public static DownloadOptions getDownloadOptions(String filePath, int contactType, long contactId) throws Exception {
        File file = new File(filePath);
        DownloadOptionsBuilder builder = new DownloadOptionsBuilder()
                .fileName(file.getName())
                .needNotificationBar(false)
                .parentDirPath(file.getParent())
                .downloadLogger(CSDownloadLogger.INSTANCE)
                .openAction(UrlDownloadEvent.DownloadOpenAction.class);
        ChatFileSession session = UploadManager.getInstance().getFileHelper().getSession(contactType, contactId, false);
        if (session != null) {
            builder.urlParam("session", session.sessionId);
        }
        return builder.build();
    }

    /**
     * The content service download url of a node.
     */
    public static String getDownloadUrl(String dentryId) {
        return CsManager.getDownCsUrlByRangeDen(dentryId);
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }
}
