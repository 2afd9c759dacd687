package com.nd.hy.android.ele.platform.data.exception;

/**
 * The platform could not be reached.
 */
public class NetErrorException extends ShowToastException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
