package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the video server did not answer in time.
 */
public class ConnectTimeoutException extends ErrorLogException {

    public ConnectTimeoutException() {
        super(2006, "the video server did not answer in time");
    }
}
