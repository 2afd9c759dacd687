/*
 * Holds the settings of one download in package-private fields that DownloadOptionsBuilder fills
 * in, and exposes them through getters only. Unset booleans read false and unset objects read
 * null, except the temp-file naming, which falls back to MD5 naming.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.DownloaderLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/** How one download is done; made by DownloadOptionsBuilder. */
public class DownloadOptions {
    String fileName;
    String parentDirPath;
    boolean forceOverride;
    boolean needNotificationBar;
    TempFileNameStragedy tempFileNameStragedy;
    Class<? extends OpenAction> openAction;
    DownloaderLogger downloadLogger;
    /**
     * Insertion-ordered, so parameters keep the order they were added in; getUrlParams returns
     * this live map, so changes made through it alter these options.
     */
    final Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }

    public boolean isNeedNotificationBar() {
        return needNotificationBar;
    }

    /** Never null: the MD5 naming when none was given. */
    public TempFileNameStragedy getTempFileNameStragedy() {
        // The fallback is a new instance on each call and is never stored in the field.
        return tempFileNameStragedy == null ? new Md5TempFileNameStragedy() : tempFileNameStragedy;
    }

    public Class<? extends OpenAction> getOpenAction() {
        return openAction;
    }

    public DownloaderLogger getDownloadLogger() {
        return downloadLogger;
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
