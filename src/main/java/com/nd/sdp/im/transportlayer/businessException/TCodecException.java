/*
 * A checked exception with an optional message, thrown and caught like any Exception.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TCodecException extends java.lang.Exception {
    public TCodecException() {
    }
    public TCodecException(java.lang.String message) {
        super(message);
    }
}
