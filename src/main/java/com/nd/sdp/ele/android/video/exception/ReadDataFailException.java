package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the video data could not be read.
 */
public class ReadDataFailException extends ErrorLogException {

    public ReadDataFailException() {
        super(2003, "the video data could not be read");
    }
}
