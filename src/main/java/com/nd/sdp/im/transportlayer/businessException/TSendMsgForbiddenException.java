/*
 * A checked exception with an optional message; it carries nothing beyond the message.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TSendMsgForbiddenException extends java.lang.Exception {
    public TSendMsgForbiddenException() {
    }
    public TSendMsgForbiddenException(java.lang.String message) {
        super(message);
    }
}
