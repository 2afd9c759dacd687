package com.nd.sdp.ele.android.reader.core.exception;

/**
 * Thrown when no host delegate was given.
 */
public class NullPointerAppDelegateException extends RuntimeException {
}
