/*
 * A checked exception with an optional message; each constructor keeps at most the message string
 * passed to it.
 */
package com.nd.sdp.im.transportlayer.businessException;

public class TCrashException extends java.lang.Exception {
    public TCrashException() {
    }
    public TCrashException(java.lang.String message, java.lang.StackTraceElement[] stackTrace) {
        super(message);
    }
    public TCrashException(java.lang.String message) {
        super(message);
    }
}
