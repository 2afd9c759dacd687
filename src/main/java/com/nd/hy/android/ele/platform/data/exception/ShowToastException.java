package com.nd.hy.android.ele.platform.data.exception;

/**
 * A platform request failure whose message is shown to the user.
 */
public class ShowToastException extends RuntimeException {

    public ShowToastException(String message) {
        super(message);
    }

    public ShowToastException(String message, Throwable cause) {
        super(message, cause);
    }
}
