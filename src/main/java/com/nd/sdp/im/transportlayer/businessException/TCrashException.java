package com.nd.sdp.im.transportlayer.businessException;

public class TCrashException extends java.lang.Exception {
    public TCrashException() {
    }
    public TCrashException(java.lang.String a0, java.lang.StackTraceElement[] a1) {
        super(a0);
    }
    public TCrashException(java.lang.String a0) {
        super(a0);
    }
}
