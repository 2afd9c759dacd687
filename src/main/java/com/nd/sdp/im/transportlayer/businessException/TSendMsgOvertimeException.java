/*
 * A checked exception with an optional message, declared like the other send exceptions.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TSendMsgOvertimeException extends java.lang.Exception {
    public TSendMsgOvertimeException() {
    }
    public TSendMsgOvertimeException(java.lang.String message) {
        super(message);
    }
}
