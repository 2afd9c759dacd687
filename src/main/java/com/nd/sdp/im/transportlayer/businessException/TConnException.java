/*
 * A checked exception with an optional message; it adds no fields of its own.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TConnException extends java.lang.Exception {
    public TConnException() {
    }
    public TConnException(java.lang.String message) {
        super(message);
    }
}
