package com.nd.sdp.ele.android.video.core.exception;

/**
 * Thrown when no host delegate was given.
 */
public class NullPointerAppDelegateException extends RuntimeException {
}
