package com.nd.module_im.im.exception;

/**
 * An error of the recent conversation list, wrapped for the error reporter.
 */
public class RecentContactException extends Exception {

    public RecentContactException(Throwable cause) {
        super(cause);
    }
}
