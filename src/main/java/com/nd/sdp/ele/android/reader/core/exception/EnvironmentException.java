package com.nd.sdp.ele.android.reader.core.exception;

/**
 * Thrown when the host gives no FragmentManager.
 */
public class EnvironmentException extends RuntimeException {
}
