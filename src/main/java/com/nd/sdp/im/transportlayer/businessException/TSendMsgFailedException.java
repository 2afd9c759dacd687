/*
 * A checked exception with an optional message; callers must declare or catch it.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TSendMsgFailedException extends java.lang.Exception {
    public TSendMsgFailedException() {
    }
    public TSendMsgFailedException(java.lang.String message) {
        super(message);
    }
}
