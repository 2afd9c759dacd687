/*
 * Fills the one DownloadOptions created with the builder: each setter writes its field directly,
 * and build hands back that same object rather than a copy. Calls made after build therefore still
 * change the returned options, and every build call returns the identical instance.
 */
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.log.DownloaderLogger;

/** Builds DownloadOptions; every setter returns the builder. */
public class DownloadOptionsBuilder {
    /**
     * The only instance this builder ever touches, shared with every caller of build.
     */
    private final DownloadOptions options = new DownloadOptions();

    public DownloadOptionsBuilder fileName(String fileName) {
        options.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        options.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder forceOverride(boolean forceOverride) {
        options.forceOverride = forceOverride;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean need) {
        options.needNotificationBar = need;
        return this;
    }

    public DownloadOptionsBuilder tempFileNameStragedy(TempFileNameStragedy stragedy) {
        options.tempFileNameStragedy = stragedy;
        return this;
    }

    public DownloadOptionsBuilder openAction(Class<? extends OpenAction> openAction) {
        options.openAction = openAction;
        return this;
    }

    public DownloadOptionsBuilder downloadLogger(DownloaderLogger logger) {
        options.downloadLogger = logger;
        return this;
    }

    /** A query parameter added to the url when it is fetched (e.g. the content service's session). */
    public DownloadOptionsBuilder urlParam(String key, String value) {
        // A repeated key replaces the earlier value but keeps the key's first position in the
        // order.
        options.urlParams.put(key, value);
        return this;
    }

    public DownloadOptions build() {
        return options;
    }
}
