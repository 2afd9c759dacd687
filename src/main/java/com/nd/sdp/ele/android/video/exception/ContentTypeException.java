package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the answer is not audio or video.
 */
public class ContentTypeException extends ErrorLogException {

    public ContentTypeException() {
        super(2002, "the answer is not audio or video");
    }
}
