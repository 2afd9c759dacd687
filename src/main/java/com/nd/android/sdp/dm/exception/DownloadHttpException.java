package com.nd.android.sdp.dm.exception;

/** The server answered a download with an HTTP error status. */
public class DownloadHttpException extends Exception {
    private final int code;

    public DownloadHttpException() {
        this(-1);
    }

    public DownloadHttpException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public DownloadHttpException(String message) {
        super(message);
        this.code = -1;
    }

    public int getCode() {
        return code;
    }
}
