/*
 * Five states a download record carries in IDownloadInfo's state field.
 */
package com.nd.android.sdp.dm.state;

public enum State {
    FINISHED, DOWNLOADING, PAUSING, ERROR, CANCEL;
}
