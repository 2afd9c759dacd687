package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the video host is unknown.
 */
public class UnknownHostException extends ErrorLogException {

    public UnknownHostException() {
        super(2005, "the video host is unknown");
    }
}
