package com.nd.android.sdp.common.photopicker.utils;

/**
 * A picture could not be scaled down.
 */
public class ScaleException extends Exception {

    public ScaleException(String message) {
        super(message);
    }
}
