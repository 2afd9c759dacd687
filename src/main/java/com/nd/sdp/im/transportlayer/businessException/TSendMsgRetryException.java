/*
 * A checked exception with an optional message; it adds no state beyond Exception.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TSendMsgRetryException extends java.lang.Exception {
    public TSendMsgRetryException() {
    }
    public TSendMsgRetryException(java.lang.String message) {
        super(message);
    }
}
