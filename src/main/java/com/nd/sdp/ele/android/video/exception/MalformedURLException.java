package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the video URL is malformed.
 */
public class MalformedURLException extends ErrorLogException {

    public MalformedURLException() {
        super(2004, "the video URL is malformed");
    }
}
