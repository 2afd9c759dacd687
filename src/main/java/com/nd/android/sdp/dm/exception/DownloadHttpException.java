package com.nd.android.sdp.dm.exception;

public class DownloadHttpException extends java.lang.Exception {
    public DownloadHttpException() {
    }
    public DownloadHttpException(int a0) {
    }
    public DownloadHttpException(java.lang.String a0) {
        super(a0);
    }
}
