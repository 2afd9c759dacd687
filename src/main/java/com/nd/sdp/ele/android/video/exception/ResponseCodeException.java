package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the server answered an error code.
 */
public class ResponseCodeException extends ErrorLogException {

    public ResponseCodeException() {
        super(2001, "the server answered an error code");
    }
}
