/*
 * A checked exception for parse failures, which may carry a message.
 */
package com.nd.android.sdp.im.boxparser.library.exception;

public class ParseException extends java.lang.Exception {
    public ParseException() {
    }
    public ParseException(java.lang.String message) {
        super(message);
    }
}
