package com.nd.sdp.ele.android.video.exception;

/**
 * A video URL check failed: the video could not be fetched.
 */
public class FileNotFoundException extends ErrorLogException {

    public FileNotFoundException() {
        super(2007, "the video could not be fetched");
    }
}
