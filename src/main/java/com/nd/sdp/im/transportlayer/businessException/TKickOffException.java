/*
 * A checked exception with an optional message; it adds no state beyond Exception.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TKickOffException extends java.lang.Exception {
    public TKickOffException() {
    }
    public TKickOffException(java.lang.String message) {
        super(message);
    }
}
