/*
 * A plain checked exception with an optional message; callers must declare or catch it.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TAuthException extends java.lang.Exception {
    public TAuthException() {
    }
    public TAuthException(java.lang.String message) {
        super(message);
    }
}
