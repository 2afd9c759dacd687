package com.nd.hy.android.ele.platform.data.exception;

/**
 * The platform answered with an error, or with data that could not be read.
 */
public class SysException extends ShowToastException {

    public SysException(String message) {
        super(message);
    }
}
